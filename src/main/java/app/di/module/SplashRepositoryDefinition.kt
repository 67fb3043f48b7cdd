/*
 * Koin definition that builds a SplashRepository from the RemoteDataSource resolved in the given
 * scope. Like the other repository definitions here, it asks for no qualifier and passes no
 * parameters on.
 */
package app.di.module

import app.data.repository.SplashRepository
import app.calendar.client.core.repository.datasource.RemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SplashRepositoryDefinition : (Scope, DefinitionParameters) -> SplashRepository {

    /**
     * Receives the same RemoteDataSource instance as the other repositories in this module.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SplashRepository =
        SplashRepository(scope.get(RemoteDataSource::class, null, null))

}
