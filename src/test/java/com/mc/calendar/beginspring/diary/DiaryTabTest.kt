/*
 * Tests the diary tab on its own: its date header for today, the activities its two entry points
 * start, and the refusal to write when today already has five diaries.
 */
package com.mc.calendar.beginspring.diary

import android.widget.TextView
import com.mc.calendar.beginspring.R
import com.mc.calendar.beginspring.ui.diary.DiaryCalendarActivityLC
import com.mc.calendar.beginspring.ui.diary.WriteDiaryActivityLC
import com.mc.calendar.beginspring.util.DateUtils
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DiaryTabTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun tabShowsTodayAndOpensTheWritePageAndTheCalendar() {
        val tab = hostDiaryTab()
        fun text(id: Int) = tab.findViewById<TextView>(id).text.toString()
        // The header is month.day followed by a slash: on 7 March it reads 3.7/.
        assertEquals("${today[1]}.${today[2]}/", text(R.id.tv_date))
        assertEquals(DateUtils.getWeek(today[0], today[1], today[2]), text(R.id.tv_week))
        assertEquals("${today[0]}年${today[1]}月${today[2]}日", text(R.id.tv_nyr))

        tap(tab, R.id.tv_write_rj)
        assertEquals(WriteDiaryActivityLC::class.java.name, shadowOf(tab).nextStartedActivity.component!!.className)
        // The date is checked through the static diaryBean, which the tap must have set to today.
        assertArrayEquals(today, WriteDiaryActivityLC.diaryBean!!.time)

        tap(tab, R.id.iv_cal)
        assertEquals(DiaryCalendarActivityLC::class.java.name, shadowOf(tab).nextStartedActivity.component!!.className)
    }

    @Test
    fun aSixthDiaryForTodayIsRefused() {
        (1..5).forEach { seed(it, today) }
        // Five diaries for today already exist, so tapping write must show a toast and start
        // nothing.
        val tab = hostDiaryTab()
        tap(tab, R.id.tv_write_rj)
        assertEquals("同一天内，最多可写5篇日记", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(tab).nextStartedActivity)
    }
}
