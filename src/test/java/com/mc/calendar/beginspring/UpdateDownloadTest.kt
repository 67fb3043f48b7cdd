/*
 * Robolectric tests of the update dialog's download and install flow, of the two-type LCDialogLC
 * button, and of ReleaseTask and ForwardingWrapper. Each test gets a fresh stub and a bare
 * Activity; external storage is reported as mounted before that activity is built. The download
 * tests click update, poll for the install intent started for a result, and then check where the
 * package was written and what the dialog shows.
 */
package com.mc.calendar.beginspring

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.TextView
import app.forwarding.ForwardingWrapper
import app.lifecycle.ReleaseTask
import app.lifecycle.ResourceHolder
import app.core.engine.pipeline.Buffer
import app.core.engine.pipeline.BufferProvider
import app.core.engine.pipeline.tasks.listeners.Listener
import com.mc.calendar.beginspring.dialog.LCDialogLC
import com.mc.calendar.beginspring.dialog.LCNewVersionDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import stubs.ApiStubServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UpdateDownloadTest {
    private lateinit var server: ApiStubServer
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        server = ApiStubServer.start(0)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // A plain Activity hosts the dialogs, so the app's own launcher is never started here.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    private fun showDialog(url: String): LCNewVersionDialog {
        // The last argument, "false", is the flag that makes the dialog close once the installer
        // reports success, as checked below.
        val dialog = LCNewVersionDialog(activity, "1.2.0", "修复已知问题", url, "false")
        dialog.show()
        return dialog
    }

    @Test
    fun downloadsReportsProgressAndInstalls() {
        val dialog = showDialog(server.baseUrl() + "update.apk")
        assertEquals("V1.2.0", dialog.findViewById<TextView>(R.id.tv_version).text.toString())
        assertEquals("修复已知问题", dialog.findViewById<TextView>(R.id.tv_description).text.toString())
        assertEquals(View.VISIBLE, dialog.mBtNoUpdate.visibility)

        dialog.mBtUpdate.performClick()
        val install = arrayOfNulls<Intent>(1)
        // The intent is captured inside the lambda into a one-slot array, because Robolectric
        // removes the entry once nextStartedActivityForResult reads it.
        idleUntil { install[0] = shadowOf(activity).nextStartedActivityForResult?.intent; install[0] != null }

        val apk = File(activity.filesDir, "demoapp/demoapp.apk")
        // With mounted storage, the whole 64 KiB package is expected under filesDir/demoapp.
        assertEquals(64 * 1024L, apk.length())
        assertEquals("升级中(100%)", dialog.mTvProgress.text.toString())
        assertEquals(Intent.ACTION_VIEW, install[0]!!.action)
        assertEquals("application/vnd.android.package-archive", install[0]!!.type)
        // The package is handed over as a content URI from the app's FileProvider authority, not
        // as a file path.
        assertEquals("com.mc.calendar.beginspring.updateFileProvider", install[0]!!.data!!.authority)

        // the installer's result reaches InstallCallback.onSuccess: with statu "false" the dialog closes
        shadowOf(activity).receiveResult(install[0], Activity.RESULT_OK, null)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)

        // without external storage the package goes to the cache and installs from there
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED)
        // A new dialog is needed, since the first one was closed by the install result.
        showDialog(server.baseUrl() + "update.apk").mBtUpdate.performClick()
        idleUntil { shadowOf(activity).nextStartedActivityForResult != null }
        // In the cache directory the file keeps the name from the URL, update.apk.
        assertEquals(64 * 1024L, File(activity.externalCacheDir, "update.apk").length())
    }

    @Test
    fun failedDownloadShowsTheButtonsAgain() {
        val base = server.baseUrl()
        // a 404 answer fails as a closed port does: nothing is installed
        for (file in listOf("missing.apk", "update.apk")) {
            // The second round uses the same URL but meets a closed port; both rounds must end in
            // the same state.
            if (file == "update.apk") server.stop()
            val dialog = showDialog(base + file)
            dialog.mBtUpdate.performClick()
            // The buttons are hidden right away, before the download has even started.
            assertEquals(View.GONE, dialog.mLinearLayout.visibility)
            // The buttons must come back, with the progress bar hidden and no installer started.
            idleUntil { dialog.mLinearLayout.visibility == View.VISIBLE }
            assertEquals(View.GONE, dialog.numberProgressPar.visibility)
            assertNull(shadowOf(activity).nextStartedActivityForResult)
        }
        // Restarted so tearDown has a live server to stop.
        server = ApiStubServer.start(0)
    }

    @Test
    fun dialogButtonsCallTheirListenersAndDismiss() {
        var heard = 0
        // Type 1 shows 去设置 and type 0 shows 知道了 on the same button id. Each click must both call
        // the listener and dismiss the dialog, so heard ends at 2.
        for ((type, word) in listOf(1 to "去设置", 0 to "知道了")) {
            val dialog = LCDialogLC(activity, type)
            dialog.setOnBZClickLisenter { heard++ }
            dialog.show()
            val button = dialog.findViewById<TextView>(R.id.tv_xqtq)
            assertEquals(word, button.text.toString())
            button.performClick()
            assertFalse(dialog.isShowing)
        }
        assertEquals(2, heard)

        val update = showDialog(server.baseUrl() + "update.apk")
        var clicked: View? = null
        // The dismiss listener receives the view that was clicked, which is checked by identity
        // below.
        update.setDismissListener { clicked = it }
        update.mBtNoUpdate.performClick()
        assertFalse(update.isShowing)
        assertTrue(clicked === update.mBtNoUpdate)
    }

    @Test
    fun releaseTaskClearsAndWrapperForwards() {
        // Both slots are filled first, so the nulls after run() prove that ReleaseTask cleared
        // each one.
        val holder = ResourceHolder().apply { resource = "a"; pendingResource = "b" }
        ReleaseTask(holder).run()
        assertNull(holder.resource)
        assertNull(holder.pendingResource)

        val submitted = ArrayList<Listener>()
        // Empty objects let the identity checks prove that the wrapper passes the provider's own
        // objects through.
        val buffer = object : Buffer {}
        val wrapper = ForwardingWrapper(object : BufferProvider {
            override fun getBuffer() = buffer
            override fun submit(listener: Listener) { submitted.add(listener) }
            override fun getSize() = 42L
        })
        val listener = object : Listener {}
        wrapper.submit(listener)
        assertTrue(wrapper.buffer === buffer && submitted == listOf(listener))
        assertEquals(42L, wrapper.size)
        // The provider object defines no flags, and the wrapper must report 0.
        assertEquals(0, wrapper.flags)
    }
}
