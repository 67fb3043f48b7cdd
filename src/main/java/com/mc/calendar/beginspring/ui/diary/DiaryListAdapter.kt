/*
 * Binds one stored diary entry to a row of the diary list: the day number, month and weekday from
 * its time array, a shortened title, and weather, mood and image icons. A missing bean falls back
 * to a fixed default icon and label.
 */
package com.mc.calendar.beginspring.ui.diary

import com.chad.library.adapter.base.BaseQuickAdapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mc.calendar.beginspring.R
import com.mc.calendar.beginspring.util.DateUtils

class DiaryListAdapter :
    BaseQuickAdapter<WriteRecordBean, BaseViewHolder>(R.layout.item_diary) {
    override fun convert(holder: BaseViewHolder, item: WriteRecordBean) {
        // time and title must be non-null here; the !! calls throw for an entry without them.
        holder.setText(R.id.tv_date, item.time!![2].toString())
        holder.setText(
            R.id.tv_week,
            "/${item.time!![1]} ${DateUtils.getWeek(item.time!![0], item.time!![1], item.time!![2])}"
        )
        // Titles over 12 characters are cut: a 15-character title shows its first 12 plus three
        // dots, and a 12-character one is shown whole.
        if (item.title!!.length > 12) {
            holder.setText(
                R.id.tv_title,
                "${item.title!!.substring(0, 12)}..."
            )
        } else {
            holder.setText(R.id.tv_title, item.title)

        }
        if (item.weatherBean!=null){
            holder.setImageResource(R.id.iv_weather, item.weatherBean!!.iconId)
            holder.setText(R.id.tv_weather, item.weatherBean!!.name)
        }else{
            holder.setImageResource(R.id.iv_weather, R.mipmap.sun)
            holder.setText(R.id.tv_weather, "晴天")
        }
        if (item.feelBean != null) {
            holder.setImageResource(R.id.iv_feel, item.feelBean!!.iconId)
            holder.setText(R.id.tv_feel, item.feelBean!!.name)
        } else {
            holder.setImageResource(R.id.iv_feel, R.mipmap.happy)
            holder.setText(R.id.tv_feel, "幸福")

        }
        if (item.imageBean != null) {
            holder.setImageResource(R.id.iv_image, item.imageBean!!.iconId)
        } else {
            holder.setImageResource(R.id.iv_image, R.mipmap.image)
        }
    }

}
