/*
 * Shows today's almanac: a solar date line with weekday, the lunar month and day with the year's
 * ShengXiao, the ganzhi names of year, month and day, and the day's favourable and unfavourable
 * activities. Everything is computed once in initView and nothing updates afterwards.
 */
package com.mc.calendar.beginspring.ui.home

import android.os.Bundle
import android.widget.TextView
import com.mc.calendar.beginspring.R
import com.mc.calendar.beginspring.ui.base.LCBaseWWActivity
import com.mc.calendar.beginspring.util.DateUtils
import common.util.DateArrayUtil
import lib.lunar.core.Lunar
import lib.ui.kit.views.calendar.util.LunarUtil
import java.util.Date

/**
 * 今天的农历详情(黄历)
 */
class PAYJSearchActivityLC : LCBaseWWActivity() {

    override fun setLayoutId(): Int = R.layout.activity_payj_search

    override fun initView(savedInstanceState: Bundle?) {
        val date = DateArrayUtil.getCurrentDate()
        val lunar = Lunar(Date())
        val lunarMonthAndDay = LunarUtil.getLunarMonthAndDay(date[0], date[1], date[2])
        findViewById<TextView>(R.id.tv_search_solar).text = "${date[0]}年${date[1]}月${date[2]}日 ${DateUtils.getWeek(date[0], date[1], date[2])}"
        findViewById<TextView>(R.id.tv_search_lunar).text = "农历${lunarMonthAndDay[0]}${lunarMonthAndDay[1]} 属${lunar.yearShengXiao}"
        findViewById<TextView>(R.id.tv_search_ganzhi).text = "${lunar.getYearName()}年 ${lunar.getMonthName()}月 ${lunar.getDayName()}日"
        // Activities are joined with single spaces after the label; an empty list leaves only the
        // label.
        findViewById<TextView>(R.id.tv_search_yi).text = "宜：" + lunar.dayYi.joinToString(" ")
        findViewById<TextView>(R.id.tv_search_ji).text = "忌：" + lunar.dayJi.joinToString(" ")
    }

    override fun initData() {
    }
}
