/*
 * Month-paging calendar on ViewPager: init creates the adapter, jumps to the start month and
 * starts reporting page changes. setInitDate and setSingleDate must run before init, which reads
 * initDate and attrsBean.singleDate once. lastClickDate and attrsBean.singleDate both record the
 * chosen day; setLastClickDay updates both, and refreshDay uses the first to reach the live page.
 */
package com.mc.calendar.beginspring.ui.diary.calcore.weiget

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager
import com.mc.calendar.beginspring.ui.diary.calcore.adapter.CalendarPagerAdapter
import com.mc.calendar.beginspring.ui.diary.calcore.bean.AttrsBean
import com.mc.calendar.beginspring.ui.diary.calcore.listener.OnPagerChangeListener
import com.mc.calendar.beginspring.ui.diary.calcore.listener.OnSingleChooseListener
import com.mc.calendar.beginspring.ui.diary.calcore.utils.CalendarUtil
import common.util.CalendarUtils

/**
 * 按月翻页的日历，每页一个MonthView；月份范围1900年1月到2049年12月
 */
class CalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {
    private val attrsBean = AttrsBean()
    /**
     * Today's {year, month, day}; setInitDate may replace it with a two-element array, and only
     * the first two entries are read.
     */
    private var initDate = CalendarUtil.getCurrentDate()
    private var pagerAdapter: CalendarPagerAdapter? = null
    //选中日期所在的月份位置和日
    private val lastClickDate = IntArray(2)
    var singleChooseListener: OnSingleChooseListener? = null
    private var pagerChangeListener: OnPagerChangeListener? = null

    //起始月份，如"2021.5"
    fun setInitDate(date: String): CalendarView {
        initDate = CalendarUtils.strToArray(date)
        return this
    }

    //默认选中的日期，如"2021.5.20"
    fun setSingleDate(date: String): CalendarView {
        attrsBean.singleDate = CalendarUtils.strToArray(date)
        return this
    }

    fun init() {
        // dateToPosition(2049, 12, 1900, 1) = 149*12 + 11 = 1799, so the pager holds 1800 pages.
        pagerAdapter = CalendarPagerAdapter(CalendarUtils.dateToPosition(2049, 12, 1900, 1) + 1, attrsBean)
        adapter = pagerAdapter
        attrsBean.singleDate?.let {
            lastClickDate[0] = CalendarUtils.dateToPosition(it[0], it[1], 1900, 1)
            lastClickDate[1] = it[2]
        }
        // Set before the listener is added, so the starting month is not reported; each init call
        // adds another listener.
        currentItem = CalendarUtils.dateToPosition(initDate[0], initDate[1], 1900, 1)
        addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                pagerChangeListener?.onPagerChanged(position, CalendarUtil.positionToDate(position, 1900, 1))
            }
        })
    }

    //记下当前页上点击的日，重建的页也按它选中
    fun setLastClickDay(day: Int) {
        lastClickDate[0] = currentItem
        lastClickDate[1] = day
        val date = CalendarUtil.positionToDate(currentItem, 1900, 1)
        // Every page shares attrsBean, so pages built later show this day as chosen.
        attrsBean.singleDate = intArrayOf(date[0], date[1], day)
    }

    fun lastMonth() {
        // ViewPager clamps the item to its range, so at either end the page stays put.
        currentItem -= 1
    }

    fun nextMonth() {
        currentItem += 1
    }

    //刷新选中日期的日记标记
    fun refreshDay() {
        // Does nothing when the chosen month's page is not currently built.
        pagerAdapter?.views?.get(lastClickDate[0])?.refresh(lastClickDate[0], lastClickDate[1], true)
    }

    fun setOnSingleChooseListener(singleChooseListener: OnSingleChooseListener) {
        this.singleChooseListener = singleChooseListener
    }

    fun setOnPagerChangeListener(pagerChangeListener: OnPagerChangeListener) {
        this.pagerChangeListener = pagerChangeListener
    }
}
