/*
 * Koin definition that creates a RemoteDataSource with its no-argument constructor, using neither
 * the scope nor the parameters. The repository definitions in this package resolve the instance it
 * produces.
 */
package app.di.module

import app.calendar.client.core.repository.datasource.RemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RemoteDataSourceDefinition : (Scope, DefinitionParameters) -> RemoteDataSource {

    /**
     * Builds a new RemoteDataSource; registered below as a single, so it runs once.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RemoteDataSource =
        RemoteDataSource()

}
