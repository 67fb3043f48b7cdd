package app.di.module

import app.data.repository.MainRepository
import app.calendar.client.core.repository.datasource.RemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MainRepositoryDefinition : (Scope, DefinitionParameters) -> MainRepository {

    /**
     * Resolves RemoteDataSource by type only, with no qualifier and no parameters.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): MainRepository =
        MainRepository(p1.get(RemoteDataSource::class, null, null))

}
