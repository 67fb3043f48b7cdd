/*
 * Drives WriteDiaryActivityLC the way the diary tab opens it: a tap on the tab's write button
 * records an intent, which is then built into a live activity. The tests cover save refusing an
 * empty title or content, the weather, feel and background choosers, the back-confirmation dialog,
 * and reopening a saved diary read-only before editing it. Results are read back through
 * DiaryUtils and YMmkvUtils. Each test expects the store to start empty and ids to come from the
 * diary_id counter.
 */
package com.mc.calendar.beginspring.diary

import android.app.Dialog
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mc.calendar.beginspring.R
import com.mc.calendar.beginspring.ui.diary.AddFeelDialogLC
import com.mc.calendar.beginspring.ui.diary.AddWeatherDialogLC
import com.mc.calendar.beginspring.ui.diary.DiaryOutDialogLC
import com.mc.calendar.beginspring.ui.diary.DiaryUtils
import com.mc.calendar.beginspring.ui.diary.SelectBGDialogLC
import com.mc.calendar.beginspring.ui.diary.WriteDiaryActivityLC
import com.mc.calendar.beginspring.util.YMmkvUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DiaryWriteTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    /** The write page as the diary tab's "写日记" opens it. */
    private fun newDiaryPage(): WriteDiaryActivityLC {
        val tab = hostDiaryTab()
        tap(tab, R.id.tv_write_rj)
        // nextStartedActivity only records the intent. Building it with Robolectric is what
        // creates and runs the page.
        return Robolectric.buildActivity(WriteDiaryActivityLC::class.java, shadowOf(tab).nextStartedActivity)
            .setup().get()
    }

    /**
     * Sets both fields directly; an empty string leaves that field blank for the save checks.
     */
    private fun WriteDiaryActivityLC.type(title: String, content: String) {
        findViewById<EditText>(R.id.et_title).setText(title)
        findViewById<EditText>(R.id.et_content).setText(content)
    }

    /** Opens a chooser of the page and taps its cell at [position]. */
    private inline fun <reified D : Dialog> choose(page: WriteDiaryActivityLC, opener: Int, grid: Int, position: Int): Int {
        tap(page, opener)
        // The cast fails if the opener showed a different dialog type, so D is part of what is
        // checked.
        val dialog = ShadowDialog.getLatestDialog() as D
        val cells = dialog.findViewById<RecyclerView>(grid)
        val count = cells.adapter!!.itemCount
        // findViewHolderForAdapterPosition gives null for a cell that is not laid out, so position
        // must be among the cells on screen.
        tap(cells.findViewHolderForAdapterPosition(position)!!.itemView)
        assertFalse(dialog.isShowing)
        // The cell count is returned so callers can check how many options the chooser offers.
        return count
    }

    @Test
    fun newDiaryRefusesEmptyFieldsThenStoresItsChoices() {
        val page = newDiaryPage()
        tap(page, R.id.iv_save)
        assertEquals("请编辑日记标题", ShadowToast.getTextOfLatestToast())
        page.type("春游", "")
        tap(page, R.id.iv_save)
        assertEquals("请编辑日记内容", ShadowToast.getTextOfLatestToast())
        // Neither refused save wrote anything.
        assertTrue(DiaryUtils.getDiaryList().isEmpty())

        // The weather and feel choosers both use R.id.rcv_weather as their grid, and each offers
        // twelve cells.
        assertEquals(12, choose<AddWeatherDialogLC>(page, R.id.ll_select_weather, R.id.rcv_weather, 1))
        assertEquals("多云", page.findViewById<TextView>(R.id.tv_add_weather).text.toString())
        assertEquals(12, choose<AddFeelDialogLC>(page, R.id.ll_select_feel, R.id.rcv_weather, 0))
        assertEquals("开心", page.findViewById<TextView>(R.id.tv_add_feel).text.toString())
        // The background chooser offers six cells, and picking one makes iv_select visible.
        assertEquals(6, choose<SelectBGDialogLC>(page, R.id.ll_img, R.id.rcv_image, 2))
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.iv_select).visibility)

        page.type("春游", "去了公园")
        tap(page, R.id.iv_save)
        // A save with both fields filled finishes the page.
        assertTrue(page.isFinishing)
        val saved = DiaryUtils.getDiaryList().single()
        // The first diary gets id 1, and the diary_id counter is left at the last id handed out.
        assertEquals(1, saved.id)
        assertEquals(1, YMmkvUtils.getInt("diary_id"))
        assertEquals(listOf("春游", "去了公园", "多云", "开心"),
            listOf(saved.title, saved.content, saved.weatherBean!!.name, saved.feelBean!!.name))
        assertEquals(2131558491, saved.weatherBean!!.iconId)
        assertEquals(R.mipmap.image_snowman, saved.imageBean!!.iconId)
        // The stored JSON string holds the content text itself.
        assertTrue(YMmkvUtils.getString("diary").contains("去了公园"))

        // A second page from the tab gets the next id, so ids rise by one per save.
        newDiaryPage().run { type("二", "第二篇"); tap(this, R.id.iv_save) }
        assertEquals(listOf(1, 2), DiaryUtils.getDiaryList().map { it.id })
    }

    @Test
    fun backWithTextAsksBeforeLeaving() {
        val page = newDiaryPage()
        page.type("草稿", "未保存")
        // Back is sent as a down and up pair, as a real key press arrives. With text present, the
        // page shows a dialog instead of finishing.
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) page.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
        assertFalse(page.isFinishing)
        // That dialog is dismissed so the later getLatestDialog returns the one iv_back opens.
        ShadowDialog.getLatestDialog().dismiss()
        tap(page, R.id.iv_back)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is DiaryOutDialogLC && dialog.isShowing)
        assertFalse(page.isFinishing)
        // Leaving through tv_out of DiaryOutDialogLC discards the draft.
        tap(dialog.findViewById(R.id.tv_out))
        assertTrue(page.isFinishing)
        assertTrue(DiaryUtils.getDiaryList().isEmpty())
    }

    @Test
    fun savedDiaryOpensReadOnlyAndAnEditKeepsEveryDiary() {
        // Three diaries are saved first so the edit can be checked not to drop or reorder the
        // others.
        for (n in 1..3) newDiaryPage().run { type("标题$n", "内容$n"); tap(this, R.id.iv_save) }
        WriteDiaryActivityLC.actionStart(hostDiaryTab(), DiaryUtils.getDiaryWithId(1)!!)
        // The page is built with its default intent, yet it shows diary 1's title.
        val page = Robolectric.buildActivity(WriteDiaryActivityLC::class.java).setup().get()
        val title = page.findViewById<EditText>(R.id.et_title)
        // A saved diary opens with its title field disabled.
        assertFalse(title.isEnabled)
        assertEquals("标题1", title.text.toString())
        // Diaries saved without a choice read back with the 晴天 weather and the 幸福 feel.
        assertEquals("晴天", page.findViewById<TextView>(R.id.tv_add_weather).text.toString())
        assertEquals("幸福", page.findViewById<TextView>(R.id.tv_add_feel).text.toString())

        // On a read-only page, save opens a dialog whose iv_edit unlocks the fields.
        tap(page, R.id.iv_save)
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_edit))
        assertTrue(title.isEnabled)
        title.setText("新标题")
        tap(page, R.id.iv_save)
        // The diary saved after the edit still gets id 4, so the edit kept id 1 rather than taking
        // a new one.
        newDiaryPage().run { type("四", "第四篇"); tap(this, R.id.iv_save) }
        val stored = DiaryUtils.getDiaryList()
        assertEquals(listOf(1, 2, 3, 4), stored.map { it.id })
        // Only the edited title changed; the content and the other diaries kept theirs.
        assertEquals(listOf("新标题", "内容1", "标题2"), listOf(stored[0].title, stored[0].content, stored[1].title))
    }
}
