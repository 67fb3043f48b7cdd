/*
 * CalendarView calls this from onPageSelected, so the page set during init is not reported.
 */
package com.mc.calendar.beginspring.ui.diary.calcore.listener

/**
 * 翻到了另一个月：position 为月份位置，date 为该月的 {年, 月}
 */
interface OnPagerChangeListener {
    fun onPagerChanged(position: Int, date: IntArray?)
}
