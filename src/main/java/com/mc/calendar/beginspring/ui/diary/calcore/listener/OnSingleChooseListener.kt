/*
 * Callback for a chosen cell; the DateBean's type tells whether the day belongs to the shown
 * month.
 */
package com.mc.calendar.beginspring.ui.diary.calcore.listener

import android.view.View
import com.mc.calendar.beginspring.ui.diary.calcore.bean.DateBean

/**
 * 单选了某一天
 */
interface OnSingleChooseListener {
    fun onSingleChoose(view: View?, date: DateBean)
}
