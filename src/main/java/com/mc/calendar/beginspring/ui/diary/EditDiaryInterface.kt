package com.mc.calendar.beginspring.ui.diary

/**
 * Tells the caller a diary was saved ("add") or deleted ("delete").
 */
interface EditDiaryInterface {
    fun edit(status:String)
}
