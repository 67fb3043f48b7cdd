/*
 * Follows two links out of the home calendar. The settings icon logs a MobclickAgent event and
 * starts QHProtectActivityLC, whose feedback form posts to ApiStubServer. The lunar more link
 * opens PAYJSearchActivityLC for the current day. Started activities are taken from the host's
 * recorded intents and built by Robolectric, so their views can be checked directly. The feedback
 * base URL comes from the lc.api.translation property, which is set before the host is built and
 * cleared in tearDown.
 */
package com.mc.calendar.beginspring.home

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.mc.calendar.beginspring.R
import com.mc.calendar.beginspring.ui.home.PAYJSearchActivityLC
import com.mc.calendar.beginspring.ui.mine.QHProtectActivityLC
import com.nlf.calendar.Solar
import com.umeng.analytics.MobclickAgent
import common.util.CalendarUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.ApiStubServer

@RunWith(RobolectricTestRunner::class)
class CalendarLinksTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own server, which
     * tearDown stops.
     */
    private val server = ApiStubServer.start(0)

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("lc.api.translation")
        stopKoin()
    }

    @Test
    fun settingsIconOpensTheFeedbackFormWhichSubmitsToTheServer() {
        System.setProperty("lc.api.translation", server.baseUrl())
        // events is shared between tests, so it is cleared before counting.
        MobclickAgent.events.clear()
        val host = CalendarHost()
        host.view<View>(R.id.iv_setting).performClick()
        assertEquals(listOf("setting"), MobclickAgent.events)
        val intent = shadowOf(host.activity).nextStartedActivity
        assertEquals(QHProtectActivityLC::class.java.name, intent.component!!.className)

        val settings = Robolectric.buildActivity(QHProtectActivityLC::class.java, intent).setup().get()
        settings.findViewById<EditText>(R.id.et_feedback_content).setText("日历很好用")
        settings.findViewById<EditText>(R.id.et_feedback_contact).setText("qq 123")
        settings.findViewById<View>(R.id.btn_feedback_submit).performClick()
        // The toast shows only after the server answers, so the looper runs until one appears.
        host.waitFor { ShadowToast.getTextOfLatestToast() != null }
        // The reply text includes the server's feedback count, which is 1 for a fresh server.
        assertEquals("感谢您的反馈（第1条）", ShadowToast.getTextOfLatestToast())
        // single fails unless the form posted exactly one feedback.
        assertEquals("日历很好用", server.feedbacks.single().get("content").asString)
        assertEquals("qq 123", server.feedbacks.single().get("contact").asString)
    }

    @Test
    fun moreOpensTheLunarDetailsOfTheDay() {
        val host = CalendarHost()
        host.view<View>(R.id.tv_lunarDay_more).performClick()
        val intent = shadowOf(host.activity).nextStartedActivity
        assertEquals(PAYJSearchActivityLC::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(PAYJSearchActivityLC::class.java, intent).setup().get()
        val d = CalendarUtils.getCurrentDate()
        // The expected texts come from the lunar library's conversion of today's date, so the test
        // holds on any day it runs.
        val lunar = Solar.fromYmd(d[0], d[1], d[2]).lunar
        assertTrue(page.findViewById<TextView>(R.id.tv_search_lunar).text.contains("${lunar.monthInChinese}月${lunar.dayInChinese}"))
        // The year, month and day ganzhi are joined with spaces, each followed by its unit.
        assertEquals("${lunar.yearInGanZhi}年 ${lunar.monthInGanZhi}月 ${lunar.dayInGanZhi}日", page.findViewById<TextView>(R.id.tv_search_ganzhi).text.toString())
    }
}
