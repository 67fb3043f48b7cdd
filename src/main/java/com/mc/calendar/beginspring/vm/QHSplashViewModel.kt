/*
 * Only holds the SplashRepository passed to its constructor; no state or logic.
 */
package com.mc.calendar.beginspring.vm

import androidx.lifecycle.ViewModel
import app.data.repository.SplashRepository

class QHSplashViewModel(val splashRepository: SplashRepository) : ViewModel()
