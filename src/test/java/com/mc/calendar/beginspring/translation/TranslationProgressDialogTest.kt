/*
 * Shows ProgressDialogKJ twice in a bare FragmentActivity. Type 1, shown through showDialog,
 * displays only the circular spinner, while the default type, shown through show, displays the
 * scan bar, the count text and the close button. The test then checks that each progress update
 * replaces the one before it and that close removes the fragment.
 */
package com.mc.calendar.beginspring.translation

import android.view.*
import android.widget.*
import androidx.fragment.app.FragmentActivity
import com.mc.calendar.beginspring.R
import com.mc.calendar.beginspring.ui.translation.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TranslationProgressDialogTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun spinnerTypeShowsOnlyTheSpinnerOtherTypesCountProgress() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val spinner = ProgressDialogKJ(activity, 1).also { it.showDialog(activity.supportFragmentManager) }
        val bar = ProgressDialogKJ(activity).also { it.show(activity.supportFragmentManager, "bar") }
        idle()
        // Maps the four ids, in this fixed order, to whether each view is visible.
        val visible = { d: ProgressDialogKJ -> listOf(R.id.progressBar_cirle, R.id.scan_progressbar, R.id.tv_current_progress, R.id.iv_close).map { d.view.findViewById<View>(it).visibility == View.VISIBLE } }
        assertEquals(listOf(true, false, false, false), visible(spinner))
        assertEquals(listOf(false, true, true, true), visible(bar))

        bar.updateProgress(4, 9)
        // This is the second update in a row, so the text and the bar must show only 150 of 300,
        // with nothing left over from 4 of 9.
        bar.updateProgress(150, 300)
        assertEquals("150/300", bar.view.findViewById<TextView>(R.id.tv_current_progress).text.toString())
        val scan = bar.view.findViewById<ProgressBar>(R.id.scan_progressbar)
        assertEquals(listOf(150, 300), listOf(scan.progress, scan.max))
        bar.view.findViewById<View>(R.id.iv_close).performClick()
        idle()
        assertFalse(bar.isAdded)
    }
}
