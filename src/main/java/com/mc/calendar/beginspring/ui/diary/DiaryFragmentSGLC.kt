/*
 * Shows today's date on the diary screen and controls entry to the diary writer. The date array is
 * read once, when the fragment is created. initData and the write button both use that same array,
 * so the labels and a new entry's time always agree. Index 0 is shown as the year, 1 as the month
 * and 2 as the day.
 */
package com.mc.calendar.beginspring.ui.diary

import android.content.Intent
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.mc.calendar.beginspring.R
import com.mc.calendar.beginspring.ui.base.LCBaseWWFragment
import com.mc.calendar.beginspring.ui.diary.calcore.utils.CalendarUtil
import com.mc.calendar.beginspring.util.DateUtils
import com.mc.calendar.beginspring.util.RxUtils
import com.mc.calendar.beginspring.util.StatusBarUtil

import java.util.ArrayList

class DiaryFragmentSGLC : LCBaseWWFragment() {
    /**
     * 当前日期信息
     */
    private var cDate: IntArray? = CalendarUtil.getCurrentDate()

    override fun setLayoutResId(): Int {
        return R.layout.fragment_diary
    }

    override fun initData() {
        requireView().findViewById<TextView>(R.id.tv_date).text = "${cDate!![1]}.${cDate!![2]}/"
        requireView().findViewById<TextView>(R.id.tv_week).text =
            DateUtils.getWeek(cDate!![0], cDate!![1], cDate!![2])
        requireView().findViewById<TextView>(R.id.tv_nyr).text =
            "${cDate!![0]}年${cDate!![1]}月${cDate!![2]}日"
    }

    override fun initView() {
        StatusBarUtil.setPaddingSmart(
            requireActivity(),
            requireView().findViewById<RelativeLayout>(R.id.rl_diary_top)
        )


        RxUtils.doubleClick(requireView().findViewById<ImageView>(R.id.iv_cal),
            object : RxUtils.OnEvent {
                override fun onEventClick() {
                    startActivity(Intent(requireActivity(), DiaryCalendarActivityLC::class.java))

                }
            })

        RxUtils.doubleClick(requireView().findViewById<TextView>(R.id.tv_write_rj),
            object : RxUtils.OnEvent {
                override fun onEventClick() {
                    val diaryList = DiaryUtils.getDiaryList()
                    //同一天内最多可写5篇日记
                    val dataList = ArrayList<WriteRecordBean>()
                    for (item in diaryList) {
                        // contentEquals compares the arrays element by element, so an entry counts
                        // when its stored year, month and day all match cDate, even though it is a
                        // separate array read back from storage.
                        if (item.time.contentEquals(cDate)) dataList.add(item)
                    }
                    // With four matching entries the size is 4 and the writer opens for a fifth;
                    // with five, the toast shows and nothing opens.
                    if (dataList.size >= 5) {
                        Toast.makeText(
                            requireContext(),
                            "同一天内，最多可写5篇日记",
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                    //打开写日记页面
                    WriteDiaryActivityLC.actionStart(
                        requireActivity(),
                        WriteRecordBean(time = cDate)
                    )
                }

            })
    }

}
