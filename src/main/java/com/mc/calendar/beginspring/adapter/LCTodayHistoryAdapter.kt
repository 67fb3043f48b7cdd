/*
 * BaseQuickAdapter that binds each today-in-history event to a row of item_today_history. Each row
 * shows the event's year with a 年 suffix and the event's title.
 */
package com.mc.calendar.beginspring.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mc.calendar.beginspring.R
import com.mc.calendar.beginspring.bean.TodayHistoryBean

/**
 * 历史上的今天：每行年份与事件
 */
class LCTodayHistoryAdapter : BaseQuickAdapter<TodayHistoryBean.Event, BaseViewHolder>(R.layout.item_today_history) {

    override fun convert(holder: BaseViewHolder, item: TodayHistoryBean.Event) {
        holder.setText(R.id.tv_history_year, item.year + "年")
        holder.setText(R.id.tv_history_title, item.title)
    }
}
