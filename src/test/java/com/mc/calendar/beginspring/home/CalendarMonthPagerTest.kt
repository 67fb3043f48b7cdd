/*
 * Checks the month pager of the home calendar. It covers where the pager opens, how a tapped day
 * and the today button change the selection and header texts, which day each paging direction
 * selects, and which dates it refuses. selectedDate holds the page position followed by the day of
 * month. Page positions come from CalendarUtils with year 1900, month 1 as the base, which is also
 * the earliest legal date.
 */
package com.mc.calendar.beginspring.home

import android.view.View
import com.mc.calendar.beginspring.R
import com.mc.calendar.beginspring.calcore.weiget.QHWeekView
import com.nlf.calendar.Solar
import common.util.CalendarUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CalendarMonthPagerTest {
    private val today = CalendarUtils.getCurrentDate()
    /**
     * The page index of the current month.
     */
    private val todayPos = CalendarUtils.dateToPosition(today[0], today[1], 1900, 1)

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun lunarText(y: Int, m: Int, d: Int) = Solar.fromYmd(y, m, d).lunar.let { "${it.monthInChinese}月${it.dayInChinese}" }

    @Test
    fun opensOnTodayAndTappingADayChoosesIt() {
        val host = CalendarHost()
        val calendar = host.calendar
        assertEquals(todayPos, calendar.currentItem)
        assertEquals("${today[0]}年${today[1]}月", host.text(R.id.tv_title))
        assertEquals(lunarText(today[0], today[1], today[2]), host.text(R.id.tv_lunarDay))
        assertEquals(View.GONE, host.view<View>(R.id.iv_today).visibility)
        val month = calendar.pagerAdapter.views.get(todayPos)
        // On opening, today's cell is already the last clicked one.
        assertSame(month.findDayView(today[2]), month.lastClickedView)

        // Picks a day other than today: the 2nd when today is the 1st, otherwise the 1st.
        val other = if (today[2] == 1) 2 else 1
        val cell = month.findDayView(other)
        cell.performClick()
        assertSame(cell, month.lastClickedView)
        assertEquals(lunarText(today[0], today[1], other), host.text(R.id.tv_lunarDay))
        assertTrue(host.text(R.id.tv_attributes).endsWith(com.mc.calendar.beginspring.util.DateUtils.getWeek(today[0], today[1], other)))
        // iv_today shows only while the selection is off today.
        assertEquals(View.VISIBLE, host.view<View>(R.id.iv_today).visibility)

        host.view<View>(R.id.iv_today).performClick()
        assertEquals(today[2], calendar.selectedDate[1])
        assertEquals(View.GONE, host.view<View>(R.id.iv_today).visibility)

        // measured as wrap_content, the week header is 35dp high
        val atMost = View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST)
        val week = QHWeekView(calendar.context).apply { measure(atMost, atMost) }
        // At a density of 2.0 this is 70 px; toInt drops any fraction.
        assertEquals((35 * calendar.resources.displayMetrics.density).toInt(), week.measuredHeight)
    }

    @Test
    fun pagingChoosesFirstDayTodayOrLastDay() {
        val host = CalendarHost()
        val calendar = host.calendar
        // Setting currentItem pages directly, without a swipe.
        calendar.currentItem = todayPos - 1
        val last = CalendarUtils.positionToDate(todayPos - 1, 1900, 1)
        // Going back a month selects that month's last day, as counted by getMonthDays.
        assertEquals(intArrayOf(todayPos - 1, CalendarUtils.getMonthDays(last[0], last[1])).toList(), calendar.selectedDate.toList())

        calendar.currentItem = todayPos
        // Returning to the current month selects today again.
        assertEquals(intArrayOf(todayPos, today[2]).toList(), calendar.selectedDate.toList())

        calendar.currentItem = todayPos + 1
        val next = CalendarUtils.positionToDate(todayPos + 1, 1900, 1)
        assertEquals("${next[0]}年${next[1]}月", host.text(R.id.tv_title))
        // Going forward a month selects the 1st.
        assertEquals(intArrayOf(todayPos + 1, 1).toList(), calendar.selectedDate.toList())
    }

    @Test
    fun datesOutsideTheRangeAreRefused() {
        val calendar = CalendarHost().calendar
        assertTrue(calendar.isLegal(intArrayOf(1900, 1, 1)))
        assertTrue(calendar.isLegal(intArrayOf(2049, 12, 31)))
        // The list holds a day before 1900, a day after 2049, the 30th of February, month 13 and
        // day 0. Each failure message names the date that passed.
        for (bad in listOf(intArrayOf(1899, 12, 31), intArrayOf(2050, 1, 1), intArrayOf(2024, 2, 30), intArrayOf(2024, 13, 1), intArrayOf(2024, 1, 0))) {
            assertFalse(bad.toList().toString(), calendar.isLegal(bad))
        }
        val before = calendar.selectedDate.toList()
        // A refused jump returns false and leaves the selection unchanged.
        assertFalse(calendar.toSpecifyDate(2050, 1, 1))
        assertEquals(before, calendar.selectedDate.toList())
        assertTrue(calendar.toSpecifyDate(2049, 12, 31))
        // The last legal day sits on the last page, so the pager's range ends at count minus one.
        assertEquals(calendar.adapter!!.count - 1, calendar.currentItem)
    }
}
