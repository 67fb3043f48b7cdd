package app.di.module

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import app.data.repository.TranslationRepository

import com.mc.calendar.beginspring.vm.TranslationViewModel

/**
 * Only the receiver is used. Its result must be a TranslationRepository, or the call throws
 * ClassCastException.
 */
val translationViewModelInitializer: (Scope, DefinitionParameters) -> TranslationViewModel = { receiver, _ ->
        TranslationViewModel(
            receiver.get(TranslationRepository::class, null, null)
        )
}
