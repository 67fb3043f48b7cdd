/*
 * Hosts CalendarWWFragmentLC in a bare FragmentActivity and gives tests view lookup, text reading
 * and looper control. init commits the fragment at once and drains the looper, so its views exist
 * as soon as the constructor returns. waitFor combines looper time with real sleeps so that
 * answers from background threads can reach the main thread.
 */
package com.mc.calendar.beginspring.home

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.mc.calendar.beginspring.R
import com.mc.calendar.beginspring.calcore.weiget.QHCalendarView
import com.mc.calendar.beginspring.ui.home.CalendarWWFragmentLC
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** CalendarWWFragmentLC in a plain activity (until the launcher hosts it). */
class CalendarHost {
    val activity: FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    val fragment = CalendarWWFragmentLC()

    init {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
    }

    val calendar: QHCalendarView get() = view(R.id.calendarView)

    /**
     * Looks up inside the fragment's own view, not the whole activity; the cast to T is unchecked.
     */
    fun <T : View> view(id: Int): T = fragment.requireView().findViewById(id)

    fun text(id: Int) = view<TextView>(id).text.toString()

    /**
     * Advances the main looper by ms and runs what falls due; 0 runs only what is due now.
     */
    fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Runs main-thread work until [done] holds (network answers come back on Main). */
    fun waitFor(tries: Int = 100, done: () -> Boolean) {
        // Each round runs 50 ms of looper time, then sleeps 50 ms of real time for background
        // threads. After tries rounds it returns without failing, so callers assert afterwards.
        repeat(tries) {
            idle(50)
            if (done()) return
            Thread.sleep(50)
        }
    }
}
