package app.di.module

import OooOO0o.OooO0O0.OooO0OO.OooOOOo.OooO0O0
import OooOO0o.OooO0O0.OooO0OO.OooOOoo.OooO0OO

import app.data.repository.SplashRepository

import com.mc.calendar.beginspring.vm.QHSplashViewModel

/**
 * The second argument is ignored; the resolved dependency is cast and throws ClassCastException
 * unless it is a SplashRepository.
 */
val splashViewModelInitializer: (OooO0OO, OooO0O0) -> QHSplashViewModel = { receiver, _ ->
    QHSplashViewModel(receiver.OooO0O0(SplashRepository::class, null, null) as SplashRepository)
}
