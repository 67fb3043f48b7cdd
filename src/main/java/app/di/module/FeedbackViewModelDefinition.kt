/*
 * Builds a QHFeedbackViewModel for Koin, fetching its FeedbackRepository from the resolving scope.
 */
package app.di.module

import app.data.repository.FeedbackRepository
import com.mc.calendar.beginspring.vm.QHFeedbackViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FeedbackViewModelDefinition : (Scope, DefinitionParameters) -> QHFeedbackViewModel {

    /**
     * The call parameters are ignored, and the repository is looked up with no qualifier and no
     * parameters.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QHFeedbackViewModel =
        QHFeedbackViewModel(scope.get(FeedbackRepository::class, null, null))

}
