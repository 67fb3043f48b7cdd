package app.data.repository

import app.data.repository.remote.RemoteDataSource

/**
 * mainDatasource is not declared val, so instances keep no reference to it.
 */
class MainRepository(mainDatasource: RemoteDataSource)
