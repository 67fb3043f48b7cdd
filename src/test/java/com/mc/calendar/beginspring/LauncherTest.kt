/*
 * Launches MainActivityLC under Robolectric and checks that exactly one fragment is visible per
 * tab as the tab views are clicked. It also checks that the start-up notification's content intent
 * targets the launcher.
 */
package com.mc.calendar.beginspring

import android.app.NotificationManager
import android.content.Context
import android.widget.TextView
import com.mc.calendar.beginspring.service.LCFrontNotify
import com.mc.calendar.beginspring.ui.diary.DiaryFragmentSGLC
import com.mc.calendar.beginspring.ui.home.CalendarWWFragmentLC
import com.mc.calendar.beginspring.ui.main.MainActivityLC
import com.mc.calendar.beginspring.ui.translation.TranslationFragmentLC
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.ApiStubServer

@RunWith(RobolectricTestRunner::class)
class LauncherTest {
    /**
     * Created with the test instance, which JUnit makes anew for each test method, so each test
     * gets its own stub.
     */
    private val server = ApiStubServer.start(0)

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    @Test
    fun showsTheThreeTabsAndSwitches() {
        // Set before the activity is built, so history requests go to the stub.
        System.setProperty("lc.api.history", server.baseUrl())
        val activity = Robolectric.buildActivity(MainActivityLC::class.java).setup().get()
        // A lambda so the list is read again after each click; hidden fragments are left out, so
        // only the fragment on screen remains.
        val shown = { activity.fragments.filter { !it.isHidden }.map { it.javaClass } }
        assertEquals(listOf(CalendarWWFragmentLC::class.java), shown())
        activity.findViewById<TextView>(R.id.tab_diary).performClick()
        assertEquals(listOf(DiaryFragmentSGLC::class.java), shown())
        activity.findViewById<TextView>(R.id.tab_translation).performClick()
        assertEquals(listOf(TranslationFragmentLC::class.java), shown())
        activity.findViewById<TextView>(R.id.tab_calendar).performClick()
        assertEquals(listOf(CalendarWWFragmentLC::class.java), shown())

        // the standing notification opens the launcher
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The outer shadow reads the Intent saved inside the PendingIntent that the inner shadow
        // found on the posted notification.
        val intent = shadowOf(shadowOf(manager).getNotification(LCFrontNotify.NOTIFY_ID).contentIntent).savedIntent
        assertEquals(MainActivityLC::class.java.name, intent.component!!.className)
    }
}
