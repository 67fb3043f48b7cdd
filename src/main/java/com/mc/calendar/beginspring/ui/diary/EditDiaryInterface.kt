package com.mc.calendar.beginspring.ui.diary

/**
 * Hands edited text back to the caller as one string.
 */
interface EditDiaryInterface {
    fun edit(content:String)
}
