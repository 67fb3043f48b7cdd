/*
 * ViewPager adapter that builds one MonthView per month position on demand and drops it when the
 * pager destroys that page. Every page gets the same AttrsBean instance, and views holds only the
 * pages currently alive, which CalendarView.refreshDay looks up by position.
 */
package com.mc.calendar.beginspring.ui.diary.calcore.adapter

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.mc.calendar.beginspring.ui.diary.calcore.bean.AttrsBean
import com.mc.calendar.beginspring.ui.diary.calcore.utils.CalendarUtil
import com.mc.calendar.beginspring.ui.diary.calcore.weiget.MonthView

/**
 * 每页一个月的MonthView；位置0为1900年1月(MonthView.refresh也按此换算)
 */
class CalendarPagerAdapter(private val count: Int, private val attrsBean: AttrsBean) : PagerAdapter() {
    //已创建的页
    val views = SparseArray<MonthView>()

    override fun getCount(): Int {
        return count
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // The object returned by instantiateItem is the MonthView itself, so identity decides the
        // match.
        return view === `object`
    }

    /**
     * Example: position 1456 gives 1900*12 + 0 + 1456 = 24256 months, i.e. {2021, 5}; its cells
     * are built, and the count of type-1 cells (the month's own days) is passed along with them.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val date = CalendarUtil.positionToDate(position, 1900, 1)
        val dates = CalendarUtil.getMonthDate(date[0], date[1])
        val monthView = MonthView(container.context)
        monthView.setAttrsBean(attrsBean)
        monthView.setDateList(dates, dates.count { it.type == 1 })
        container.addView(monthView)
        views.put(position, monthView)
        return monthView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
        // Keeps views limited to live pages, so a later refresh for this position finds nothing.
        views.remove(position)
    }
}
