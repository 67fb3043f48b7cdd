package app.di.module

import OooOO0o.OooO0O0.OooO0OO.OooOOOo.OooO0O0
import OooOO0o.OooO0O0.OooO0OO.OooOOoo.OooO0OO

import app.data.repository.TranslationRepository

import com.mc.calendar.beginspring.vm.TranslationViewModel

/**
 * Only the receiver is used. Its result must be a TranslationRepository, or the cast throws
 * ClassCastException.
 */
val translationViewModelInitializer: (OooO0OO, OooO0O0) -> TranslationViewModel = { receiver, _ ->
        TranslationViewModel(
            receiver.OooO0O0(TranslationRepository::class, null, null) as TranslationRepository
        )
}
