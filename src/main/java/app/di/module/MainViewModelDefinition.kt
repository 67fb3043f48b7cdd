/*
 * Supplies Koin with a QHMainViewModel, resolving its MainRepository from the scope each time the
 * definition is invoked.
 */
package app.di.module

import app.data.repository.MainRepository
import com.mc.calendar.beginspring.vm.QHMainViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Being a function object, it can be passed directly as a Koin definition, and its call parameters
 * go unused.
 */
internal object MainViewModelDefinition : (Scope, DefinitionParameters) -> QHMainViewModel {

    /**
     * Needs MainRepository, so MainRepositoryDefinition's module must also be loaded.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QHMainViewModel =
        QHMainViewModel(scope.get(MainRepository::class, null, null))

}
