/*
 * Native graphics and a fixed 360×720 dp xhdpi configuration give the window real, repeatable
 * pixels, so each tab can be drawn into an ARGB_8888 bitmap and saved as a PNG. Both API
 * properties point to the stub, and CAMERA is granted before the activity is built.
 */
package com.mc.calendar.beginspring

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.mc.calendar.beginspring.ui.main.MainActivityLC
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.ApiStubServer
import java.io.File

/**
 * The start: the stub server, then the app from LCMyApplication and its launcher; opens each tab and writes a
 * screenshot of each to target/screens/. Run: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class StartApp {
    private val server = ApiStubServer.start(0)

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    @Test
    fun start() {
        System.setProperty("lc.api.translation", server.baseUrl())
        System.setProperty("lc.api.history", server.baseUrl())
        println("stub server on ${server.baseUrl()}")
        // Granted before setup, so no screen opened below finds the camera permission missing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(MainActivityLC::class.java).setup().get()
        println("started ${activity.javaClass.simpleName} (application ${activity.application.javaClass.simpleName})")
        val dir = File("target/screens").apply { mkdirs() }
        for ((index, name) in listOf("calendar", "diary", "translation").withIndex()) {
            // Indexes 0, 1 and 2 follow the list order: calendar, diary, translation.
            activity.showTab(index)
            // After the first tab this condition already holds, so later tabs rely on the fixed
            // sleep and idle to let their loading settle.
            idleUntil { server.requestHeaders.isNotEmpty() }
            Thread.sleep(300)
            shadowOf(Looper.getMainLooper()).idle()
            val decor = activity.window.decorView
            // Sized to the laid-out decor view: a full screen of 360 by 720 dp at xhdpi is 720 by
            // 1440 pixels.
            val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
            decor.draw(Canvas(bitmap))
            val file = File(dir, "$name.png")
            // PNG is lossless, so the quality value of 100 has no effect.
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("opened tab $name -> ${file.path}")
        }
    }
}
