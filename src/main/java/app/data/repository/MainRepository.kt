/*
 * Repository built from a RemoteDataSource, which is not kept as a property.
 */
package app.data.repository

import app.calendar.client.core.repository.datasource.RemoteDataSource

class MainRepository(mainDatasource: RemoteDataSource)
