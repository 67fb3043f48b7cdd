/*
 * Shared helpers for the diary tests. They seed stored diaries through DiaryUtils, host
 * DiaryFragmentSGLC in a bare FragmentActivity, tap views on the Robolectric main looper, and find
 * a day cell of the shown month. Each tap first lets a second of looper time pass, then clicks,
 * then drains the looper. That way the click falls outside the double-click window, and the work
 * it posts has run before the caller looks. dayCell reads the MonthView that the pager adapter
 * holds at the current item, so the tab must already be hosted.
 */
package com.mc.calendar.beginspring.diary

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.mc.calendar.beginspring.R
import com.mc.calendar.beginspring.ui.diary.DiaryFragmentSGLC
import com.mc.calendar.beginspring.ui.diary.DiaryUtils
import com.mc.calendar.beginspring.ui.diary.WriteRecordBean
import com.mc.calendar.beginspring.ui.diary.calcore.adapter.CalendarPagerAdapter
import com.mc.calendar.beginspring.ui.diary.calcore.weiget.CalendarView
import com.mc.calendar.beginspring.ui.diary.calcore.weiget.MonthView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Shared steps of the diary tests: the tab as the launcher will host it, taps, the month grid. */
val today: IntArray = common.util.CalendarUtils.getCurrentDate()

/**
 * Inserts a diary with fixed content. The default title carries the id so entries can be told
 * apart in assertions.
 */
fun seed(id: Int, time: IntArray, title: String = "日记$id") =
    DiaryUtils.insertDiary(WriteRecordBean(id = id, time = time, title = title, content = "内容"))

fun hostDiaryTab(): FragmentActivity {
    val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    host.supportFragmentManager.beginTransaction().add(android.R.id.content, DiaryFragmentSGLC()).commitNow()
    return host
}

/** Taps a view as a user would: later than RxUtils' double-click window, then runs posted work. */
fun tap(view: View) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    view.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

fun tap(activity: Activity, id: Int) = tap(activity.findViewById<View>(id))

/** The day cell of the month the calendar shows (current-month cells are tagged with their day). */
fun dayCell(activity: Activity, day: Int): View {
    val calendar = activity.findViewById<CalendarView>(R.id.calendarView)
    val page: MonthView = (calendar.adapter as CalendarPagerAdapter).views[calendar.currentItem]
    // first throws NoSuchElementException when no child is tagged with the day, for example a day
    // past the month's end.
    return (0 until page.childCount).map { page.getChildAt(it) }.first { it.tag == day }
}

fun markShown(activity: Activity, day: Int) =
    dayCell(activity, day).findViewById<View>(R.id.tv_rj).visibility == View.VISIBLE
