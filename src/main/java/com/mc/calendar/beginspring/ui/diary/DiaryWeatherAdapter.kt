/*
 * Binds each WeatherBean to an item_weather row by setting its name text and its icon resource.
 */
package com.mc.calendar.beginspring.ui.diary

import com.chad.library.adapter.base.BaseQuickAdapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mc.calendar.beginspring.R

class DiaryWeatherAdapter :
    BaseQuickAdapter<WeatherBean, BaseViewHolder>(R.layout.item_weather) {
    override fun convert(holder: BaseViewHolder, item: WeatherBean) {

        holder.setText(R.id.tv_name, item.name)
        holder.setImageResource(R.id.iv_icon, item.iconId)

    }

}
