/*
 * Tests KJPhotoAlbumActivitySGLC. Opened from the camera tab, it lists the images in
 * MediaStoreStandIn and hands the chosen one back, and the tab then starts TranslationActivityLCLC
 * with it. Opened directly with a selection count, it caps the choices and returns the paths as a
 * string list. setUp grants storage permissions, registers the media store and fills it with two
 * real image files, a gif and a path with no file. The album's count of two therefore shows which
 * rows it keeps.
 */
package com.mc.calendar.beginspring.translation

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.*
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import com.mc.calendar.beginspring.R
import com.mc.calendar.beginspring.ui.translation.*
import org.junit.*
import org.junit.Assert.*
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class TranslationAlbumTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private lateinit var shots: List<String>

    @Before
    fun setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val store = MediaStoreStandIn.register()
        // Two files with image extensions, one in upper case, each holding three bytes so they are
        // not empty.
        shots = listOf("a.jpg", "b.PNG").map { tmp.newFile(it).apply { writeBytes(byteArrayOf(1, 2, 3)) }.path }
        // With the album count of two below, this shows the album leaves out the gif and the jpg
        // path that has no file.
        store.paths += shots + tmp.newFile("c.gif").path + (tmp.root.path + "/gone.jpg")
    }

    @After
    fun tearDown() = stopKoin()

    private fun open(intent: Intent): Activity =
        Robolectric.buildActivity(KJPhotoAlbumActivitySGLC::class.java, intent).setup().get().also { idle() }


    private fun tapChoice(album: Activity, position: Int) {
        album.findViewById<RecyclerView>(R.id.rv_photo_album).findViewHolderForAdapterPosition(position)!!
            .itemView.findViewById<View>(R.id.iv_isSelector).performClick()
        idle()
    }

    private fun next(album: Activity) {
        idle(600)
        album.findViewById<View>(R.id.tv_next_step).performClick()
    }

    private fun chosen(a: Activity) = a.findViewById<TextView>(R.id.tv_selector_number).text.toString()

    @Test
    fun albumChoiceFromTheTabOpensTranslationScreen() {
        val (host, _) = hostCameraTab()
        host.findViewById<View>(R.id.album_button).performClick()
        val request = shadowOf(host).nextStartedActivityForResult.intent
        // A second started activity here would mean one tap opened the album twice.
        assertNull(shadowOf(host).nextStartedActivityForResult)  // one tap, one album
        val album = open(request)
        assertEquals(2, album.findViewById<RecyclerView>(R.id.rv_photo_album).adapter!!.itemCount)
        // Position 1 is shots[1], the path returned below.
        tapChoice(album, 1)
        assertEquals("已选择图片1张", chosen(album))
        next(album)
        // Opened from the tab, the album answers with result code 701 and an SGPhotoAlbumBean
        // under photos.
        assertEquals(701, shadowOf(album).resultCode)
        val bean = shadowOf(album).resultIntent.getParcelableExtra<SGPhotoAlbumBean>("photos")!!
        assertEquals(listOf(shots[1]), bean.paths)
        assertTrue(bean.title!!.startsWith("拍照翻译"))

        // Passing that result back to the tab is what starts the translation screen with the same
        // paths.
        shadowOf(host).receiveResult(request, 701, shadowOf(album).resultIntent)
        val translate = shadowOf(host).nextStartedActivityForResult.intent
        assertEquals(TranslationActivityLCLC::class.java.name, translate.component!!.className)
        assertEquals(listOf(shots[1]), translate.getParcelableExtra<SGPhotoAlbumBean>("photos")!!.paths)
    }

    @Test
    fun selectionIsCappedDeselectFreesASlotAndNextNeedsAChoice() {
        val intent = Intent(RuntimeEnvironment.getApplication(), KJPhotoAlbumActivitySGLC::class.java)
        // Even with isSelectorqNumber set to 5, only one image can be chosen, as the toast below
        // shows.
        val album = open(intent.putExtra("isSelectorqNumber", 5))
        // Next with nothing chosen only shows a toast.
        next(album)
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast())
        tapChoice(album, 0)
        tapChoice(album, 1)
        // The second choice is refused while the first one stands.
        assertEquals("最多支持选择1张", ShadowToast.getTextOfLatestToast())
        assertEquals("已选择图片1张", chosen(album))
        // Tapping a chosen cell again deselects it and frees the slot for position 1.
        tapChoice(album, 0)
        assertEquals("已选择图片0张", chosen(album))
        tapChoice(album, 1)
        next(album)
        // Opened directly, the album returns 101 and the paths as a string list instead of the
        // bean.
        assertEquals(101, shadowOf(album).resultCode)
        assertEquals(arrayListOf(shots[1]), shadowOf(album).resultIntent.getStringArrayListExtra("photos"))
    }
}
