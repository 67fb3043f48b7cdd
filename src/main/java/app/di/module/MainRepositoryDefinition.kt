/*
 * Koin definition function for MainRepository: it takes the RemoteDataSource bound in the calling
 * scope, wraps it in a new MainRepository, and never reads the definition parameters passed in.
 */
package app.di.module

import app.data.repository.MainRepository
import app.calendar.client.core.repository.datasource.RemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MainRepositoryDefinition : (Scope, DefinitionParameters) -> MainRepository {

    /**
     * Resolves RemoteDataSource by type only, with no qualifier and no parameters.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MainRepository =
        MainRepository(scope.get(RemoteDataSource::class, null, null))

}
