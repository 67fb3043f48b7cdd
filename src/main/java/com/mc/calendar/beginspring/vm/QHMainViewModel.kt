/*
 * Only holds the MainRepository passed to its constructor for MainActivityLC; it adds no logic.
 */
package com.mc.calendar.beginspring.vm

import androidx.lifecycle.ViewModel
import app.data.repository.MainRepository

class QHMainViewModel(val mainRepository: MainRepository) : ViewModel()
