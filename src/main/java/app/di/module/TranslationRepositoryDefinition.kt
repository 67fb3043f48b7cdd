/*
 * Koin definition that wraps the scope's RemoteDataSource in a new TranslationRepository. The
 * DefinitionParameters argument exists to match Koin's definition signature and is never read.
 */
package app.di.module

import app.data.repository.TranslationRepository
import app.calendar.client.core.repository.datasource.RemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TranslationRepositoryDefinition : (Scope, DefinitionParameters) -> TranslationRepository {

    /**
     * Resolution throws if no unqualified RemoteDataSource definition is loaded into Koin.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TranslationRepository =
        TranslationRepository(scope.get(RemoteDataSource::class, null, null))

}
