/*
 * Checks what DiaryUtils stores after each call. Inserting with an existing id replaces that
 * entry, updating a missing id changes nothing, deleting goes by id, and clearing leaves an empty
 * string under the diary key.
 */
package com.mc.calendar.beginspring.diary

import com.mc.calendar.beginspring.ui.diary.DiaryUtils
import com.mc.calendar.beginspring.ui.diary.WriteRecordBean
import com.mc.calendar.beginspring.util.YMmkvUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DiaryUtilsTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Reduces each diary to id:title:day, so one list comparison checks order, titles and the
     * third time element together.
     */
    private fun stored() = DiaryUtils.getDiaryList().map { "${it.id}:${it.title}:${it.time!![2]}" }

    @Test
    fun insertUpdateAndDeleteGoByIdInTheStoredJson() {
        seed(1, intArrayOf(2024, 3, 1), "甲")
        seed(2, intArrayOf(2024, 3, 2), "乙")
        seed(1, intArrayOf(2024, 3, 1), "甲改")
        // The replaced id 1 now comes after id 2 in the stored list.
        assertEquals(listOf("2:乙:2", "1:甲改:1"), stored())

        DiaryUtils.updateDiary(WriteRecordBean(id = 2, time = intArrayOf(2024, 3, 9), title = "乙改"))
        DiaryUtils.updateDiary(WriteRecordBean(id = 5, title = "无此篇"))
        // The update kept the stored day 2 even though the new time says 9, and id 5 added
        // nothing.
        assertEquals(listOf("2:乙改:2", "1:甲改:1"), stored())

        DiaryUtils.deleteDiary(WriteRecordBean(id = 1))
        assertEquals(listOf("2:乙改:2"), stored())
        assertNull(DiaryUtils.getDiaryWithId(1))

        DiaryUtils.clearDiary()
        assertEquals("", YMmkvUtils.getString("diary"))
        assertEquals(emptyList<String>(), stored())
    }
}
