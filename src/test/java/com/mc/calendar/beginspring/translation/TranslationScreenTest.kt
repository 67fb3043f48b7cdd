/*
 * Drives TranslationActivityLCLC, the screen the camera tab opens, with the same extras and a
 * photo file from a temporary folder. Each test starts its own ApiStubServer and passes its base
 * URL through the lc.api.translation property. It also registers the store that records saved
 * pictures and swaps RxJava's computation scheduler for a TestScheduler. A successful run shows
 * the scanner while working, then a toast and the save and reshoot buttons; a failure shows a
 * CommonTipDialogSGLC instead. tearDown stops the server, restores RxJava's schedulers and stops
 * Koin.
 */
package com.mc.calendar.beginspring.translation

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.*
import android.widget.*
import com.mc.calendar.beginspring.R
import com.mc.calendar.beginspring.dialog.CommonTipDialogSGLC
import com.mc.calendar.beginspring.ui.translation.*
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.*
import org.junit.Assert.*
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import stubs.ApiStubServer
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TranslationScreenTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private lateinit var server: ApiStubServer
    /**
     * Once this is installed as the computation scheduler, timed changes happen only when a test
     * advances this clock.
     */
    private val clock = TestScheduler()
    /**
     * Collects the paths of saved pictures; setting refuses makes it turn the row down.
     */
    private lateinit var store: MediaStoreStandIn

    @Before
    fun setUp() {
        server = ApiStubServer.start(0)
        System.setProperty("lc.api.translation", server.baseUrl())
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        store = MediaStoreStandIn.register()
    }

    @After
    fun tearDown() {
        server.stop()
        RxJavaPlugins.reset()
        stopKoin()
    }

    /**
     * Builds the same extras as the camera tab's shutter intent, with a single photo path and
     * contentType 4.
     */
    private fun open(photo: File): TranslationActivityLCLC {
        val intent = Intent(RuntimeEnvironment.getApplication(), TranslationActivityLCLC::class.java)
            .putExtra("photos", SGPhotoAlbumBean(paths = mutableListOf(photo.path), title = "拍照翻译"))
            .putExtra("contentType", 4).putExtra("from", "auto").putExtra("to", "en")
            .putExtra("fromTxt", "自动检测").putExtra("toTxt", "英语")
        return Robolectric.buildActivity(TranslationActivityLCLC::class.java, intent).setup().get()
    }

    private fun photo() = tmp.newFile("shot.png").apply {
        // Writes an 8×8 PNG with real image data, unlike the empty blank.png used by the failure
        // test.
        outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun shown(a: TranslationActivityLCLC, id: Int) = a.findViewById<View>(id).visibility == View.VISIBLE
    private fun text(a: TranslationActivityLCLC, id: Int) = a.findViewById<TextView>(id).text.toString()

    private fun translated(screen: TranslationActivityLCLC) {
        // tv_save appearing marks the end of a successful translation.
        waitFor { shown(screen, R.id.tv_save) }
        assertEquals("翻译成功", ShadowToast.getTextOfLatestToast())
        assertTrue(shown(screen, R.id.tv_agin_shoot) && !shown(screen, R.id.scanner_view) && !shown(screen, R.id.iv_close))
    }

    @Test
    fun photoIsTranslatedRetranslatedOnNewLanguagesAndSaved() {
        val screen = open(photo())
        assertTrue(shown(screen, R.id.scanner_view) && !shown(screen, R.id.tv_save))
        translated(screen)
        assertEquals("点击图片切换原图", text(screen, R.id.tv_qh))
        // The hint stays until three seconds have passed on the test clock, and then it hides.
        clock.advanceTimeBy(3, TimeUnit.SECONDS)
        idle()
        assertFalse(shown(screen, R.id.tv_qh))

        screen.findViewById<View>(R.id.ly_translation).performClick()
        idle()
        val picker = screen.supportFragmentManager.findFragmentByTag("TranslationDialog")!!.requireView()
        val to = picker.findViewById<WheelView>(R.id.ry_to)
        // Scrolls the target wheel two rows, which by the centre rule (scrollY / row + 1) centres
        // index 3, the 日语 row.
        to.scrollTo(0, 2 * (to.getChildAt(0) as ViewGroup).getChildAt(0).height)
        picker.findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals("日语", text(screen, R.id.tv_to))
        // A new target language restarts the translation at once: the scanner shows and the save
        // button hides again.
        assertTrue(shown(screen, R.id.scanner_view) && !shown(screen, R.id.tv_save))
        translated(screen)

        screen.findViewById<View>(R.id.tv_save).performClick()
        // Saving ends with result code 999 and the screen finishing, and the store then holds
        // exactly one non-empty file.
        assertEquals(999, shadowOf(screen).resultCode)
        assertTrue(screen.isFinishing)
        assertTrue(File(store.paths.single()).length() > 0)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun largeAlbumPhotoIsCompressedAndTranslatedUnderNativeGraphics() {
        val random = java.util.Random(1)
        val big = tmp.newFile("big.jpg").apply {
            // Seeded noise with alpha forced to 0xff resists JPEG compression: 1600 × 1200 =
            // 1,920,000 pixels at quality 100 give a file of more than 2,000,000 bytes.
            val pixels = IntArray(1600 * 1200) { random.nextInt() or (0xff shl 24) }
            outputStream().use { Bitmap.createBitmap(pixels, 1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, it) }
        }
        assertTrue(big.length() > 2_000_000)
        val screen = open(big)
        translated(screen)
        // Exactly one copy with the prefix luban_ must land in the cache directory, and it must be
        // smaller than the source.
        val compressed = screen.cacheDir.listFiles()!!.single { it.name.startsWith("luban_") }
        assertTrue(compressed.length() in 1 until big.length())
    }

    @Test
    fun tapSwitchesOriginalAndTranslationAndBackAsksFirst() {
        val screen = open(photo())
        translated(screen)
        val image = screen.findViewById<ImageView>(R.id.iv_translation_content)
        image.performClick()
        // The first tap shows the original and switches the hint. The second tap shows a different
        // bitmap, the translation, and the third leaves it again.
        val original = image.drawable
        assertEquals("点击图片切换译图", text(screen, R.id.tv_qh))
        idle(600)
        image.performClick()
        val translation = (image.drawable as BitmapDrawable).bitmap
        assertNotSame(translation, (original as? BitmapDrawable)?.bitmap)
        assertEquals("点击图片切换原图", text(screen, R.id.tv_qh))
        idle(600)
        image.performClick()
        assertNotSame(translation, (image.drawable as? BitmapDrawable)?.bitmap)

        // Back only asks first; the screen finishes once the tip's confirm button is pressed.
        screen.onBackPressed()
        val tip = ShadowDialog.getLatestDialog() as CommonTipDialogSGLC
        assertEquals("返回将放弃已拍摄页面，确认返回吗？", tip.content)
        assertFalse(screen.isFinishing)
        tip.findViewById<View>(R.id.tv_tip_confirm).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun savingFinishesWhenTheMediaStoreRefusesTheRow() {
        // Even when the store refuses the row, saving still finishes with result code 999.
        store.refuses = true
        val screen = open(photo())
        translated(screen)
        screen.findViewById<View>(R.id.tv_save).performClick()
        assertEquals(999, shadowOf(screen).resultCode)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun unreachableServerShowsTheFailureTip() {
        // Overrides the address set in setUp, so the request cannot reach the started server.
        System.setProperty("lc.api.translation", "http://127.0.0.1:9/")
        val screen = open(photo())
        waitFor { (ShadowDialog.getLatestDialog() as? CommonTipDialogSGLC)?.isShowing == true }
        assertFalse(shown(screen, R.id.tv_save))
    }

    @Test
    fun failedTranslationShowsTipAndSavesNothing() {
        val screen = open(tmp.newFile("blank.png"))  // no image data: the server answers with an error code
        waitFor { ShadowDialog.getLatestDialog() is CommonTipDialogSGLC }
        val tip = ShadowDialog.getLatestDialog() as CommonTipDialogSGLC
        assertEquals("没有检测到您要翻译的文字，请确认拍摄文字清晰，语言方向正确",
            tip.findViewById<TextView>(R.id.tv_tip_content).text.toString())
        assertFalse(shown(screen, R.id.tv_save) || shown(screen, R.id.tv_agin_shoot))
        tip.dismiss()
        // performClick runs even on the hidden button. It must bring the tip back rather than
        // save, so nothing is stored and the result code stays 0.
        screen.findViewById<View>(R.id.tv_save).performClick()
        assertTrue(tip.isShowing)
        assertTrue(store.paths.isEmpty())
        assertEquals(0, shadowOf(screen).resultCode)
    }
}
