/*
 * Screen that pairs a month calendar with the diaries written on the selected day. cDate holds the
 * chosen date as year, month and day. showAdapter filters all diaries to those whose time matches
 * cDate and stores them in realList, which both the add button's limit and the row clicks read.
 * Picking a day on the calendar updates cDate and reloads the list. edit, the EditDiaryInterface
 * hook, reloads the list and the calendar's day marks. showAdapter only fills the list once
 * initView has created diaryListAdapter; before that the call is skipped.
 */
package com.mc.calendar.beginspring.ui.diary

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.mc.calendar.beginspring.R
import com.mc.calendar.beginspring.ui.base.LCBaseWWActivity
import com.mc.calendar.beginspring.ui.diary.calcore.bean.DateBean
import com.mc.calendar.beginspring.ui.diary.calcore.listener.OnPagerChangeListener
import com.mc.calendar.beginspring.ui.diary.calcore.listener.OnSingleChooseListener
import com.mc.calendar.beginspring.ui.diary.calcore.utils.CalendarUtil
import com.mc.calendar.beginspring.ui.diary.calcore.weiget.CalendarView
import com.mc.calendar.beginspring.util.RxUtils
import com.mc.calendar.beginspring.util.StatusBarUtil

class DiaryCalendarActivityLC : LCBaseWWActivity(), EditDiaryInterface {
    private var diaryListAdapter: DiaryListAdapter? = null
    /**
     * The current day's diaries, in the same order as the adapter rows; null until the first
     * showAdapter.
     */
    private var realList: List<WriteRecordBean>? = null
    /**
     * Read as an array: index 0 is the year, 1 the month, 2 the day.
     */
    private var cDate = CalendarUtil.getCurrentDate()

    private fun showAdapter() {
        val list = DiaryUtils.getDiaryList()
        val newList = arrayListOf<WriteRecordBean>()
        list.forEach {
            // contentEquals compares element by element, so a separately built array with the same
            // year, month and day still matches, where == would not.
            if (it.time.contentEquals(cDate)) {
                newList.add(it)
            }
        }
        realList = newList
        // When the day has no diaries the list is only hidden; the adapter keeps the previous
        // day's rows while hidden.
        if (realList.isNullOrEmpty()) {
            findViewById<RecyclerView>(R.id.rcv_diary).visibility = View.GONE
        } else {
            findViewById<RecyclerView>(R.id.rcv_diary).visibility = View.VISIBLE
            // newList is an ArrayList, so the cast to MutableList succeeds.
            diaryListAdapter?.setNewInstance(realList as MutableList<WriteRecordBean>)
        }
    }

    /**
     * status is ignored; the list and calendar are reloaded whatever it holds.
     */
    override fun edit(status: String) {
        showAdapter()
        findViewById<CalendarView>(R.id.calendarView).refreshDay()
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        findViewById<TextView>(R.id.tv_solar).run {
            text = "${cDate[0]}年${cDate[1]}月"
        }
        // The calendar is set to open on cDate's month with cDate's day selected before init is
        // called.
        findViewById<CalendarView>(R.id.calendarView)
            .setInitDate("${cDate[0]}.${cDate[1]}")
            .setSingleDate("${cDate[0]}.${cDate[1]}.${cDate[2]}")
            .init()
        showAdapter()
        findViewById<CalendarView>(R.id.calendarView).setOnSingleChooseListener(object :
            OnSingleChooseListener {
            override fun onSingleChoose(view: View?, date: DateBean) {
                // Replacing cDate also changes which day a new diary from the add button is
                // written to.
                this@DiaryCalendarActivityLC.cDate = date.solar
                showAdapter()
            }
        })
        findViewById<CalendarView>(R.id.calendarView).setOnPagerChangeListener(object :
            OnPagerChangeListener {
            override fun onPagerChanged(position: Int, date: IntArray?) {
                Log.e("position", "$position")
                // date is taken to be non-null and to hold the year and month of the page now shown.
                findViewById<TextView>(R.id.tv_solar).text = "${date!![0]}年${date[1]}月"
            }

        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_calendar_top))
        StatusBarUtil.darkMode(this, true)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        RxUtils.doubleClick(findViewById(R.id.iv_left), object : RxUtils.OnEvent {
            override fun onEventClick() {
                findViewById<CalendarView>(R.id.calendarView).lastMonth()
            }
        })
        RxUtils.doubleClick(findViewById(R.id.iv_right), object : RxUtils.OnEvent {
            override fun onEventClick() {
                findViewById<CalendarView>(R.id.calendarView).nextMonth()
            }
        })
        RxUtils.doubleClick(findViewById(R.id.iv_add), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // At most five diaries per day
                if (realList != null && realList!!.size >= 5) {
                    Toast.makeText(this@DiaryCalendarActivityLC, "同一天内，最多可写5篇日记", Toast.LENGTH_SHORT).show()
                    return
                }
                // The new record carries only the selected date; the activity itself is passed as
                // the third argument.
                WriteDiaryActivityLC.actionStart(this@DiaryCalendarActivityLC, WriteRecordBean(
                    time = cDate,
                ), this@DiaryCalendarActivityLC)
            }
        })

        // Rows never scroll inside this RecyclerView itself.
        val linearLayoutManager = object : LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        findViewById<RecyclerView>(R.id.rcv_diary).run {
            layoutManager = linearLayoutManager
        }
        diaryListAdapter = DiaryListAdapter()
        findViewById<RecyclerView>(R.id.rcv_diary).run {
            adapter = diaryListAdapter
        }
        // position indexes realList, which is the list the adapter was last given.
        diaryListAdapter?.setOnItemClickListener { adapter, view, position ->
            WriteDiaryActivityLC.actionStart(
                this,
                realList!![position],
                this@DiaryCalendarActivityLC
            )

        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_diary_calendar
    }
}
