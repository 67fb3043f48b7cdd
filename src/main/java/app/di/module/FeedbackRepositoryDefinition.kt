/*
 * Koin definition function that builds a FeedbackRepository around the RemoteDataSource resolved
 * from the given scope, ignoring the parameters argument. Because it is an object implementing the
 * definition function type, it can be passed wherever Koin expects a definition lambda.
 */
package app.di.module

import app.data.repository.FeedbackRepository
import app.calendar.client.core.repository.datasource.RemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FeedbackRepositoryDefinition : (Scope, DefinitionParameters) -> FeedbackRepository {

    /**
     * Supplies the FeedbackRepository single that FeedbackViewModelDefinition resolves.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FeedbackRepository =
        FeedbackRepository(scope.get(RemoteDataSource::class, null, null))

}
