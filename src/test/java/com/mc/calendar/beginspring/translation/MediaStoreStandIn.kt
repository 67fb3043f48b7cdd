// Stand-in for the device's media store in tests: a ContentProvider holding image rows for files a test made.
package com.mc.calendar.beginspring.translation

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import com.mc.calendar.beginspring.ui.translation.*
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The device's media store for tests: image rows holding file paths. */
class MediaStoreStandIn : ContentProvider() {
    /**
     * Rows in insertion order. The id insert hands back for a row is its 1-based place in this
     * list.
     */
    val paths = mutableListOf<String>()
    var refuses = false  // as under scoped storage with a raw file path: insert answers null
    override fun onCreate() = true
    /**
     * Every query returns all paths in a single DATA column, ignoring projection, selection,
     * arguments and sort order.
     */
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { paths.forEach { addRow(arrayOf(it)) } }
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        if (refuses) return null
        // The !! makes an insert with null values throw.
        paths.add(values!!.getAsString(MediaStore.Images.Media.DATA))
        // For example, the third insert answers the given uri with id 3 appended.
        return ContentUris.withAppendedId(uri, paths.size.toLong())
    }
    override fun getType(uri: Uri): String? = null
    /**
     * delete and update change nothing and report zero rows.
     */
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0

    companion object {
        /**
         * Creates the provider and registers it under MediaStore.AUTHORITY, so resolver calls to
         * the media store in a test reach this instance.
         */
        fun register(): MediaStoreStandIn = Robolectric.setupContentProvider(MediaStoreStandIn::class.java, MediaStore.AUTHORITY)
    }
}

/**
 * Runs the main looper forward by ms; the default 0 runs only tasks already due.
 */
fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms))

/** Runs main-looper work until the condition holds (background threads: Luban, camera, HTTP). */
fun waitFor(condition: () -> Boolean) {
    // Allows at most ten seconds of real time; after that, check throws IllegalStateException with
    // the message timed out.
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        // Each round drains due main-looper work and then sleeps 20 ms so background threads can
        // post their results.
        idle()
        Thread.sleep(20)
    }
}

/** The camera tab as a launcher will host it. */
fun hostCameraTab(): Pair<FragmentActivity, TranslationFragmentLC> {
    val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    val tab = TranslationFragmentLC()
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
    // Runs work posted during the tab's creation before the caller looks at it.
    idle()
    return activity to tab
}
