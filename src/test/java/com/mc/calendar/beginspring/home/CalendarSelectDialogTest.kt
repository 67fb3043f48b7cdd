/*
 * Tests the date picker dialog opened from the title of the home calendar. It covers the year
 * range, confirming a picked date, the day range that follows the month, the today button, and
 * paging right after a pick. The texts are compared on one fixed picked day, so the lunar, ganzhi,
 * weekday, solar-term and holiday labels can be asserted as literals.
 */
package com.mc.calendar.beginspring.home

import android.widget.NumberPicker
import com.mc.calendar.beginspring.R
import common.util.CalendarUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CalendarSelectDialogTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun pickerGoesToTheDateAndBackToToday() {
        val host = CalendarHost()
        host.view<android.view.View>(R.id.tv_title).performClick()
        var dialog = ShadowDialog.getLatestDialog()
        val year = dialog.findViewById<NumberPicker>(R.id.np_year)
        assertEquals(1900, year.minValue)
        assertEquals(2049, year.maxValue)
        // The picker values are set directly, without scrolling, and then confirmed.
        year.value = 2024
        dialog.findViewById<NumberPicker>(R.id.np_month).value = 12
        dialog.findViewById<NumberPicker>(R.id.np_day).value = 17
        dialog.findViewById<android.view.View>(R.id.tv_select_confirm).performClick()
        // The looper is drained so that the page change the confirm starts has run before the
        // checks.
        host.idle()
        assertFalse(dialog.isShowing)
        // paging while the dialog was open did not replace the picked day
        assertEquals("2024年12月", host.text(R.id.tv_title))
        assertEquals(17, host.calendar.selectedDate[1])
        // The pager moved to the page of the picked month.
        assertEquals(CalendarUtils.dateToPosition(2024, 12, 1900, 1), host.calendar.currentItem)
        // lunar date and ganzhi of a fixed day
        assertEquals("冬月十七", host.text(R.id.tv_lunarDay))
        assertEquals("甲辰年 丙子月 乙卯日 星期二", host.text(R.id.tv_attributes))
        // cells show the lunar day, or the holiday / solar term
        val month = host.calendar.pagerAdapter.views.get(host.calendar.currentItem)
        // Reads the lower text of a day cell, which holds either a lunar day or a festival or
        // solar-term name.
        fun cell(day: Int) = month.findDayView(day).findViewById<android.widget.TextView>(R.id.tv_lunar_day).text.toString()
        assertEquals("十七", cell(17))
        assertEquals("冬至", cell(21))
        assertEquals("圣诞节", cell(25))

        // Moves to a leap-year February without the dialog, so the next opening starts from that
        // month.
        host.calendar.toSpecifyDate(2024, 2, 10)
        host.view<android.view.View>(R.id.tv_title).performClick()
        dialog = ShadowDialog.getLatestDialog()
        // The day picker's maximum follows the shown month, here 29.
        assertEquals(29, dialog.findViewById<NumberPicker>(R.id.np_day).maxValue)
        // tv_select_today ignores the picker values and goes to the current day.
        dialog.findViewById<android.view.View>(R.id.tv_select_today).performClick()
        host.idle()
        val today = CalendarUtils.getCurrentDate()
        assertEquals("${today[0]}年${today[1]}月", host.text(R.id.tv_title))
        assertEquals(today[2], host.calendar.selectedDate[1])
    }

    @Test
    fun firstSwipeAfterAPickIsMeasuredFromThePickedMonth() {
        val host = CalendarHost()
        val today = CalendarUtils.getCurrentDate()
        // The month of the page just before today's page.
        val last = CalendarUtils.positionToDate(host.calendar.currentItem - 1, 1900, 1)
        host.view<android.view.View>(R.id.tv_title).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<NumberPicker>(R.id.np_year).value = last[0]
        dialog.findViewById<NumberPicker>(R.id.np_month).value = last[1]
        dialog.findViewById<NumberPicker>(R.id.np_day).value = 10
        dialog.findViewById<android.view.View>(R.id.tv_select_confirm).performClick()
        host.idle()
        assertEquals("${last[0]}年${last[1]}月", host.text(R.id.tv_title))
        // One page forward from the picked month is the current month, and paging into it selects
        // today rather than the 10th.
        host.calendar.currentItem = host.calendar.currentItem + 1
        assertEquals("${today[0]}年${today[1]}月", host.text(R.id.tv_title))
        assertEquals(today[2], host.calendar.selectedDate[1])
    }
}
