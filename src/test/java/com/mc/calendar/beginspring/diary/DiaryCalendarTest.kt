/*
 * Robolectric tests of the diary calendar screen, reached the way a user reaches it. The test taps
 * the calendar icon on the hosted diary tab, then builds DiaryCalendarActivityLC from the intent
 * that tap started. Write pages are built from their intents in the same way, so saving or
 * deleting there must show up in the calendar's list and day marks without reopening the calendar.
 */
package com.mc.calendar.beginspring.diary

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mc.calendar.beginspring.R
import com.mc.calendar.beginspring.ui.diary.DiaryCalendarActivityLC
import com.mc.calendar.beginspring.ui.diary.DiaryListAdapter
import com.mc.calendar.beginspring.ui.diary.DiaryUtils
import com.mc.calendar.beginspring.ui.diary.WriteDiaryActivityLC
import common.util.CalendarUtils
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DiaryCalendarTest {
    /**
     * Expected titles come from the same CalendarUtils.positionToDate the pager reports through,
     * one page on either side of today's month.
     */
    private val lastMonth = CalendarUtils.positionToDate(-1, today[0], today[1])
    private val nextMonth = CalendarUtils.positionToDate(1, today[0], today[1])

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun openCalendar(): DiaryCalendarActivityLC {
        val tab = hostDiaryTab()
        tap(tab, R.id.iv_cal)
        // Robolectric records a started intent but does not launch it, so the activity is built
        // from that intent here.
        return Robolectric.buildActivity(DiaryCalendarActivityLC::class.java, shadowOf(tab).nextStartedActivity)
            .setup().get()
    }

    /** The page that the last tap started, built from its intent. */
    private fun startedWritePage(from: Activity) =
        Robolectric.buildActivity(WriteDiaryActivityLC::class.java, shadowOf(from).nextStartedActivity).setup().get()

    private fun title(a: Activity) = a.findViewById<TextView>(R.id.tv_solar).text.toString()

    private fun listed(a: Activity): List<String?> {
        val list = a.findViewById<RecyclerView>(R.id.rcv_diary)
        // A hidden list counts as empty, so "no diaries" and "list not shown" compare the same
        // way.
        return if (list.visibility != View.VISIBLE) emptyList() else (list.adapter as DiaryListAdapter).data.map { it.title }
    }

    @Test
    fun monthGridPagesMarksDaysAndListsTheChosenDay() {
        // Ids 1 and 2: one diary for today and one for the 10th of last month.
        seed(1, today, "今天")
        seed(2, intArrayOf(lastMonth[0], lastMonth[1], 10), "上月十日")
        val calendar = openCalendar()
        assertEquals("${today[0]}年${today[1]}月", title(calendar))
        assertTrue(markShown(calendar, today[2]))
        assertEquals(listOf("今天"), listed(calendar))

        tap(calendar, R.id.iv_left)
        assertEquals("${lastMonth[0]}年${lastMonth[1]}月", title(calendar))
        assertTrue(markShown(calendar, 10))
        // Day 11 has no diary, so marks must follow the stored days and not the selected day.
        assertFalse(markShown(calendar, 11))
        tap(dayCell(calendar, 10))
        assertEquals(listOf("上月十日"), listed(calendar))
        tap(calendar.findViewById<RecyclerView>(R.id.rcv_diary).getChildAt(0))
        // The listed row opens the write page for diary 2, the one stored for last month.
        assertEquals(2, startedWritePage(calendar).diaryId)

        // Two steps right from last month lands on next month.
        tap(calendar, R.id.iv_right)
        tap(calendar, R.id.iv_right)
        assertEquals("${nextMonth[0]}年${nextMonth[1]}月", title(calendar))
        // Day 1 of next month lies in the future, so the tap is refused with a toast and the list
        // keeps showing the previously chosen day.
        tap(dayCell(calendar, 1))
        assertEquals("大于当前时间不可点击", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("上月十日"), listed(calendar))
    }

    @Test
    fun writingAndDeletingRefreshTheListAndTheMark() {
        val calendar = openCalendar()
        assertEquals(emptyList<String>(), listed(calendar))
        assertFalse(markShown(calendar, today[2]))

        tap(calendar, R.id.iv_add)
        val write = startedWritePage(calendar)
        // A page opened from the plus button starts on today's date.
        assertArrayEquals(today, write.time)
        write.findViewById<EditText>(R.id.et_title).setText("新日记")
        write.findViewById<EditText>(R.id.et_content).setText("正文")
        tap(write, R.id.iv_save)
        // Saving finishes the write page, and the calendar's list and mark update without the
        // calendar being rebuilt.
        assertTrue(write.isFinishing)
        assertEquals(listOf("新日记"), listed(calendar))
        assertTrue(markShown(calendar, today[2]))

        tap(calendar.findViewById<RecyclerView>(R.id.rcv_diary).getChildAt(0))
        val view = startedWritePage(calendar)
        // Saving an existing diary brings up a dialog, and its delete button is tapped next.
        tap(view, R.id.iv_save)
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_delete))
        assertTrue(DiaryUtils.getDiaryList().isEmpty())
        assertEquals(emptyList<String>(), listed(calendar))
        assertFalse(markShown(calendar, today[2]))
    }

    @Test
    fun plusRefusesASixthDiaryForTheChosenDay() {
        (1..5).forEach { seed(it, today) }
        // Five diaries for today already reach the limit, so the plus button must refuse a sixth.
        val calendar = openCalendar()
        tap(calendar, R.id.iv_add)
        assertEquals("同一天内，最多可写5篇日记", ShadowToast.getTextOfLatestToast())
        // Nothing may be started after the refusal.
        assertEquals(null, shadowOf(calendar).nextStartedActivity)
    }
}
