/*
 * Binds each ImageBean to an item_diary_bg row by setting the iv_bg image to the bean's iconId.
 */
package com.mc.calendar.beginspring.ui.diary

import com.chad.library.adapter.base.BaseQuickAdapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder

import com.mc.calendar.beginspring.R

class DiaryBGAdapter : BaseQuickAdapter<ImageBean, BaseViewHolder>(
    R.layout.item_diary_bg
) {
    override fun convert(holder: BaseViewHolder, item: ImageBean) {
        holder.setImageResource(R.id.iv_bg, item.iconId)
    }
}
