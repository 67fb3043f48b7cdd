/*
 * Checks the camera tab of the translation feature under Robolectric: the grid and flash toggles,
 * the language picker, the shutter and the camera permission tip. Each test either grants CAMERA
 * on the application's shadow or leaves it denied, hosts the tab, clicks views, and then compares
 * drawable ids, visibility, text and the extras of the Intent the shutter starts. Photos come from
 * the stub ImageCapture, which writes a generated JPEG on its executor. Koin is stopped after
 * every test so that its global context does not carry into the next one.
 */
package com.mc.calendar.beginspring.translation

import android.Manifest
import android.content.Intent
import android.provider.Settings
import android.view.*
import android.widget.*
import androidx.fragment.app.FragmentActivity
import org.robolectric.RuntimeEnvironment
import com.mc.calendar.beginspring.R
import com.mc.calendar.beginspring.ui.translation.*
import com.mc.calendar.beginspring.view.GridView
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TranslationCameraTabTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = stopKoin()

    /**
     * Reads the resource id the drawable was created from off its shadow, so icons compare as
     * R.mipmap ids rather than as pixels.
     */
    private fun iconOf(v: ImageView) = shadowOf(v.drawable).createdFromResId

    private fun shoot(activity: androidx.fragment.app.FragmentActivity): Intent {
        activity.findViewById<View>(R.id.take_photo_button).performClick()
        // The capture ends asynchronously, and peeking waits for the started activity without
        // taking its record away.
        waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        // Taking the record removes it, so a second shoot in one test returns only an intent
        // started after the first.
        return shadowOf(activity).nextStartedActivityForResult.intent
    }

    @Test
    fun cameraTabGridFlashAndShutterOpenTranslationScreen() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val (activity, _) = hostCameraTab()
        val grid = activity.findViewById<ImageView>(R.id.iv_cameta_gril)
        // The first click shows the grid overlay with icon ic_gride, and the second hides it again
        // with ic_gride_no.
        grid.performClick()
        assertEquals(View.VISIBLE, activity.findViewById<GridView>(R.id.gridview).visibility)
        assertEquals(R.mipmap.ic_gride, iconOf(grid))
        grid.performClick()
        assertEquals(View.GONE, activity.findViewById<GridView>(R.id.gridview).visibility)
        assertEquals(R.mipmap.ic_gride_no, iconOf(grid))
        val light = activity.findViewById<ImageView>(R.id.iv_cameta_light)
        light.performClick()
        assertEquals(R.mipmap.ic_light_on, iconOf(light))

        val intent = shoot(activity)
        assertEquals(TranslationActivityLCLC::class.java.name, intent.component!!.className)
        val photo = intent.getParcelableExtra<SGPhotoAlbumBean>("photos")!!
        assertTrue(File(photo.paths!![0]).length() > 0)
        assertTrue(photo.title!!.startsWith("拍照翻译"))
        // With the picker untouched, the tab passes its defaults: auto with 自动检测 as the source and
        // en with 英语 as the target, read in key order.
        assertEquals(listOf("auto", "en", "自动检测", "英语"), listOf("from", "to", "fromTxt", "toTxt").map { intent.getStringExtra(it) })
    }

    @Test
    fun languagePickerHandsCodesAndLabelsToTheTab() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val (activity, _) = hostCameraTab()
        activity.findViewById<View>(R.id.ly_translation).performClick()
        idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("TranslationDialog")!!
        val from = dialog.requireView().findViewById<WheelView>(R.id.ry_form)
        val to = dialog.requireView().findViewById<WheelView>(R.id.ry_to)
        val labels = { w: WheelView -> (w.getChildAt(0) as ViewGroup).let { c -> (0 until c.childCount).map { (c.getChildAt(it) as TextView).text.toString() } } }
        assertEquals(22, labels(from).size)
        // The target wheel holds the same labels in the same order, less 自动检测, which leaves 21
        // rows.
        assertEquals(labels(from) - "自动检测", labels(to))
        // Row height is the from wheel's content height divided by its 22 rows, and it is assumed
        // equal for both wheels.
        val row = from.getChildAt(0).height / 22
        from.scrollTo(0, row)      // 英语
        to.scrollTo(0, 2 * row)    // 日语
        dialog.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        idle()
        assertEquals("英语", activity.findViewById<TextView>(R.id.tv_form).text)
        assertEquals("日语", activity.findViewById<TextView>(R.id.tv_to).text)
        // reopened: each wheel's black row is the one at its centre, and 确定 hands those rows back
        idle(600)
        activity.findViewById<View>(R.id.ly_translation).performClick()
        idle()
        // This reads the fragment found earlier, so the test relies on the tab reshowing that same
        // dialog.
        val reopened = dialog.requireView()
        val centres = listOf(R.id.ry_form, R.id.ry_to).map { id ->
            val wheel = reopened.findViewById<WheelView>(id)
            val rows = wheel.getChildAt(0) as ViewGroup
            // Exactly one row is black, and it is the centre one at index scrollY / row + 1; for
            // example, scrollY = 2 * row gives index 3.
            assertEquals(listOf(wheel.scrollY / row + 1), (0 until rows.childCount).filter { (rows.getChildAt(it) as TextView).currentTextColor == android.graphics.Color.BLACK })
            (rows.getChildAt(wheel.scrollY / row + 1) as TextView).text.toString()
        }
        reopened.findViewById<View>(R.id.tv_confirm).performClick()
        idle()
        assertEquals(centres, listOf(R.id.tv_form, R.id.tv_to).map { activity.findViewById<TextView>(it).text.toString() })

        val intent = shoot(activity)
        // The chosen rows reach the next capture as codes en and jp, together with their labels.
        assertEquals(listOf("en", "jp", "英语", "日语"), listOf("from", "to", "fromTxt", "toTxt").map { intent.getStringExtra(it) })
    }

    @Test
    fun languagesEmittedAgainShowOnceAndNotAfterTheDialogCloses() {
        val (activity, _) = hostCameraTab()
        activity.findViewById<View>(R.id.ly_translation).performClick()
        idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("TranslationDialog") as TranslationDialog
        val languages = dialog.mViewModel.translations
        // Sending the same list again must refill the wheel rather than append to it, so it still
        // has 22 rows.
        languages.value = languages.value
        assertEquals(22, (dialog.requireView().findViewById<WheelView>(R.id.ry_form).getChildAt(0) as ViewGroup).childCount)
        dialog.requireView().findViewById<View>(R.id.tv_cancle).performClick()
        idle()
        languages.value = languages.value  // a closed dialog no longer observes: no crash on its null view
    }

    @Test
    fun shutterTappedBeforeTheCameraIsBoundIsIgnored() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, TranslationFragmentLC()).commitNow()
        // This early tap must not break the tab: after the wait, shoot taps again and still opens
        // the translation screen.
        activity.findViewById<View>(R.id.take_photo_button).performClick()
        idle(600)
        assertEquals(TranslationActivityLCLC::class.java.name, shoot(activity).component!!.className)
    }

    @Test
    fun deniedCameraShowsTipWhoseButtonOpensAppSettings() {
        val (activity, _) = hostCameraTab()
        // There is no CAMERA grant, and Robolectric treats ungranted permissions as denied, so the
        // tap shows the tip at once.
        activity.findViewById<View>(R.id.take_photo_button).performClick()
        val tip = ShadowDialog.getLatestDialog() as ZmPermissionsTipDialogZmSGLC
        assertTrue(tip.isShowing)
        tip.findViewById<View>(R.id.bt_setting).performClick()
        val intent = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.action)
        assertEquals("package:" + app.packageName, intent.dataString)
    }
}
