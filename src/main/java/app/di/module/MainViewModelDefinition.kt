package app.di.module

import app.data.repository.MainRepository
import com.mc.calendar.beginspring.vm.QHMainViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MainViewModelDefinition : (Scope, DefinitionParameters) -> QHMainViewModel {

    /**
     * Needs MainRepository, so MainRepositoryDefinition's module must also be loaded.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): QHMainViewModel =
        QHMainViewModel(p1.get(MainRepository::class, null, null))

}
