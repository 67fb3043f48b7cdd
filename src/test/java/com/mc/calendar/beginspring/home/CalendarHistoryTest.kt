/*
 * Tests the today-in-history list of the home calendar against ApiStubServer, which serves the
 * lines of a temp file. The app reaches the server through the lc.api.history system property.
 * setUp writes ten events dated on today's month and day, so a working list holds ten. tearDown
 * stops the server and clears the property so the next test sets up its own.
 */
package com.mc.calendar.beginspring.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mc.calendar.beginspring.R
import common.util.CalendarUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.ApiStubServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CalendarHistoryTest {
    private lateinit var server: ApiStubServer

    @Before
    fun setUp() {
        val today = CalendarUtils.getCurrentDate()
        val file = File.createTempFile("history", ".txt").apply { deleteOnExit() }
        // Each line is today's month, today's day, a year and a text, separated by bars. Years
        // 1901 to 1910 make ten distinct events.
        file.writeText((1..10).joinToString("\n") { "${today[1]}|${today[2]}|${1900 + it}|事件$it" })
        server = ApiStubServer.start(0, file.toPath())
        System.setProperty("lc.api.history", server.baseUrl())
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("lc.api.history")
        stopKoin()
    }

    @Test
    fun todaysEventsFillPagesOfSevenAndArrowsStopAtTheEnds() {
        val host = CalendarHost()
        val list = host.view<RecyclerView>(R.id.tv_today_history_recycler)
        // The answer comes back on the main thread, so waitFor keeps idling the looper until the
        // adapter holds all ten.
        host.waitFor { list.adapter!!.itemCount == 10 }
        assertEquals(10, list.adapter!!.itemCount)
        // A short idle lets layout run so that list.width is the size of one page.
        host.idle(100)
        // One page of scroll equals the list width. Ten events at seven per page make two pages,
        // offsets 0 and page.
        val page = list.width
        fun tap(id: Int): Int {
            host.view<View>(id).performClick()
            // Two seconds of looper time covers the scroll each arrow starts.
            host.idle(2000)
            return list.computeHorizontalScrollOffset()
        }
        // The before arrow on the first page stays at offset 0.
        assertEquals(0, tap(R.id.tv_today_history_date_before))
        assertEquals(page, tap(R.id.tv_today_history_date_after))
        assertEquals(page, tap(R.id.tv_today_history_date_after))
        // the second tap at the last page did not count: one step back is the first page
        assertEquals(0, tap(R.id.tv_today_history_date_before))
    }

    @Test
    fun aFailedCallOrAnotherAnswerLeavesTheListAsItWas() {
        // the feedback path answers {"code":400,...}: no "ok"
        System.setProperty("lc.api.history", server.baseUrl() + "feedback/")
        val list = CalendarHost().let { host ->
            host.waitFor(20) { false }
            host.view<RecyclerView>(R.id.tv_today_history_recycler)
        }
        assertEquals(0, list.adapter!!.itemCount)
        // With the server stopped, the call fails outright, and the list must stay empty in that
        // case too.
        server.stop()
        System.setProperty("lc.api.history", server.baseUrl())
        val host = CalendarHost()
        host.waitFor(20) { false }
        assertEquals(0, host.view<RecyclerView>(R.id.tv_today_history_recycler).adapter!!.itemCount)
    }
}
