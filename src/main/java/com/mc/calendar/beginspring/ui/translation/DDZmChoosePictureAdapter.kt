/*
 * Binds each SGPhotoAlbumBean to a grid cell showing its image and a selection icon, where the
 * icon reflects the bean's isChoose flag. Selection state lives only in those beans: the update
 * methods change the flags and then ask the list to redraw. Clicks on the icon are routed to the
 * host's item-child click listener.
 */
package com.mc.calendar.beginspring.ui.translation

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mc.calendar.beginspring.R

class DDZmChoosePictureAdapter(var mcontext:Context) : BaseQuickAdapter<SGPhotoAlbumBean, BaseViewHolder>(R.layout.item_choose_picture) {

    init {
        // Registering the icon id is what makes taps on it reach setOnItemChildClickListener in
        // the host.
        addChildClickViewIds(R.id.iv_isSelector)
    }

    override fun convert(holder: BaseViewHolder, item: SGPhotoAlbumBean) {
        Glide.with(mcontext).load(item.path).into(holder.getView<ImageView>(R.id.iv_image))
        if (item.isChoose) {
            holder.setImageResource(R.id.iv_isSelector, R.mipmap.photo_icon_select_positive)
        } else {
            holder.setImageResource(R.id.iv_isSelector, R.mipmap.photo_icon_select_default)
        }
    }

    //更改数据源中指定下标的数据
    fun updateItems(pos: Int) {
        // Flips just this row and redraws only it, so the other selections stay as they are.
        data[pos].isChoose=!(data[pos].isChoose)
        //更新数据
        notifyItemChanged(pos)
    }

    //单选：先清除全部选择，再切换指定下标
    fun updateSingleItems(pos: Int) {
        for (itemData in data) {
            itemData?.isChoose=false
        }
        // Every flag was just cleared, so this flip always leaves pos chosen; a second tap on the
        // same row does not deselect it.
        data[pos].isChoose=!(data[pos].isChoose)
        //更新数据
        notifyDataSetChanged()
    }

    fun updateAllItems(isChoose:Boolean){
        for (itemData in data) {
            itemData?.isChoose=isChoose
        }
        // A full refresh is needed because any row's icon may have changed.
        notifyDataSetChanged()
    }
}
