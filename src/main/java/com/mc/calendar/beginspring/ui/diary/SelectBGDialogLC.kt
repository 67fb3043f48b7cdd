/*
 * Dialog that shows six background images in a three-column grid and reports the tapped one. init
 * wires the close icon and attaches a DiaryBGAdapter fed with imageList. On an item tap, it passes
 * the bean at that position to the listener and then closes.
 */
package com.mc.calendar.beginspring.ui.diary

import android.app.Activity
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.mc.calendar.beginspring.R
import com.mc.calendar.beginspring.dialog.LCBaseDialog

class SelectBGDialogLC(private val activity: Activity) : LCBaseDialog(activity) {


    override fun init() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        findViewById<RecyclerView>(R.id.rcv_image).layoutManager =
            GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
        adapter = DiaryBGAdapter()
        findViewById<RecyclerView>(R.id.rcv_image).adapter = adapter
        adapter?.setNewInstance(imageList)
        // The adapter was given imageList, so the position indexes it directly: position 3 in the
        // grid gives the image_sun bean.
        adapter?.setOnItemClickListener { _, _, position ->
            lisenter?.select(imageList[position])
            dismiss()
        }

    }

    var lisenter: OnSelectClickListence? = null
    fun setOnSelectClickListence(lisenter: OnSelectClickListence) {
        this.lisenter = lisenter
    }

    override fun setWidthScale(): Float {
        return 0.80f
    }

    override fun setEnterAnim(): Nothing? {
        return null
    }

    override fun setExitAnim(): Nothing? {
        return null
    }

    override fun getContentViewId(): Int {
        return R.layout.dialog_select_bg
    }

    interface OnSelectClickListence {
        fun select(imageBean: ImageBean)
    }

    private var adapter: DiaryBGAdapter? = null

    /**
     * Grid order follows this list; six entries in three columns fill two rows.
     */
    private val imageList = arrayListOf(
        ImageBean(R.mipmap.image),
        ImageBean(R.mipmap.image_audio),
        ImageBean(R.mipmap.image_snowman),
        ImageBean(R.mipmap.image_sun),
        ImageBean(R.mipmap.image_bird),
        ImageBean(R.mipmap.image_music)
    )
}
