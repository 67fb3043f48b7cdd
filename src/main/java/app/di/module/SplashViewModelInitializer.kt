/*
 * Koin definition lambda that builds a QHSplashViewModel from the SplashRepository resolved in the
 * given scope; definition parameters are ignored.
 */
package app.di.module

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import app.data.repository.SplashRepository

import com.mc.calendar.beginspring.vm.QHSplashViewModel

val splashViewModelInitializer: (Scope, DefinitionParameters) -> QHSplashViewModel = { receiver, _ ->
    QHSplashViewModel(receiver.get(SplashRepository::class, null, null))
}
