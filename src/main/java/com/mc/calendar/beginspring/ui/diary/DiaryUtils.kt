/*
 * Keeps all diary entries as one JSON list under the key "diary" in YMmkvUtils. Each public call
 * reads and parses the whole list, changes it in memory and writes it all back. Lookups, deletes,
 * inserts and updates match entries by id alone. An empty list is saved as an empty string, which
 * getDiaryList reads back as a new empty list.
 */
package com.mc.calendar.beginspring.ui.diary

import android.text.TextUtils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mc.calendar.beginspring.util.YMmkvUtils

object DiaryUtils {
    @JvmStatic
    fun getDiaryList(): ArrayList<WriteRecordBean> {
        val data = YMmkvUtils.getString("diary")
        if (TextUtils.isEmpty(data)) {
            return ArrayList()
        }
        val type = object : TypeToken<List<WriteRecordBean>>() {}.type
        return Gson().fromJson(
            data,
            type
        )

    }

    private fun setDiaryList(dataList: List<WriteRecordBean>) {
        if (dataList.isEmpty()) {
            YMmkvUtils.set("diary", "")
            return
        }
        val json = Gson().toJson(dataList)
        YMmkvUtils.set("diary", json)
    }

    fun clearDiary() {
        val list = getDiaryList()
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            iterator.next()
            iterator.remove()
        }
        setDiaryList(list)
    }

    fun deleteDiary(item: WriteRecordBean) {
        val list = getDiaryList()
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().id == item.id) {
                iterator.remove()
            }
        }
        setDiaryList(list)
    }


    fun getDiaryWithId(id: Int): WriteRecordBean? {
        val diaryList = getDiaryList()
        for (item in diaryList) {
            if (item.id == id) {
                return item
            }
        }
        return null

    }

    /**
     * Works as an upsert: any entries with the same id are removed first, so saving an edited
     * entry replaces it and moves it to the end of the list.
     */
    fun insertDiary(item: WriteRecordBean) {
        val list = getDiaryList()
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().id == item.id) {
                iterator.remove()
            }
        }
        list.add(item)
        setDiaryList(list)
    }

    /**
     * Only the text and the three beans are copied; id and time stay as stored, and an id not in
     * the list changes nothing.
     */
    fun updateDiary(item: WriteRecordBean) {
        val list = getDiaryList()
        for (bean in list) {
            if (bean.id == item.id) {
               bean.title=item.title
               bean.content=item.content
               bean.weatherBean=item.weatherBean
               bean.feelBean=item.feelBean
               bean.imageBean=item.imageBean
            }
        }
        setDiaryList(list)
    }
}
