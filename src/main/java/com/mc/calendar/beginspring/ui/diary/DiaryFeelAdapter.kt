/*
 * Binds each FeelBean to an item_diary_feel cell, putting its name in tv_feel and its iconId image
 * in iv_icon.
 */
package com.mc.calendar.beginspring.ui.diary

import com.chad.library.adapter.base.BaseQuickAdapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder

import com.mc.calendar.beginspring.R

class DiaryFeelAdapter : BaseQuickAdapter<FeelBean, BaseViewHolder>(
    R.layout.item_diary_feel
) {
    override fun convert(holder: BaseViewHolder, item: FeelBean) {
        holder.setText(R.id.tv_feel, item.name)
        holder.setImageResource(R.id.iv_icon, item.iconId)
    }
}
