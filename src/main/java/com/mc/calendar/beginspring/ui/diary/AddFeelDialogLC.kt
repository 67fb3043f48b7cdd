/*
 * Shows a dialog with a four-column grid of mood choices, each an icon and a label, and hands the
 * tapped one to a listener. init builds the grid from feelList through DiaryFeelAdapter, wires the
 * close icon and sets the item click handler. A tap passes the matching FeelBean to lisenter and
 * then closes the dialog. The layout is shared with the weather dialog, so only its header text is
 * changed here.
 */
package com.mc.calendar.beginspring.ui.diary

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.mc.calendar.beginspring.R
import com.mc.calendar.beginspring.dialog.LCBaseDialog

class AddFeelDialogLC(
    private val activity: Activity,
) : LCBaseDialog(activity) {
    private var adapter: DiaryFeelAdapter? = null

    /**
     * Public, and also set by setOnSelectClickListence; while it is null a tap only closes the
     * dialog.
     */
    var lisenter: OnSelectClickListence? = null

    /**
     * List order is grid order: the click position from the adapter is used as an index into this
     * same list.
     */
    private val feelList = arrayListOf(
        FeelBean(R.mipmap.feel_glad, "开心"),
        FeelBean(R.mipmap.feel_naughty, "调皮"),
        FeelBean(R.mipmap.feel_proud, "得意"),
        FeelBean(R.mipmap.happy, "幸福"),
        FeelBean(R.mipmap.feel_fear, "恐惧"),
        FeelBean(R.mipmap.feel_sad, "伤心"),
        FeelBean(R.mipmap.feel_anxious, "焦虑"),
        FeelBean(R.mipmap.feel_angry, "生气"),
        FeelBean(R.mipmap.feel_thinking, "思考"),
        FeelBean(R.mipmap.feel_disappointed, "失望"),
        FeelBean(R.mipmap.feel_disgusted, "恶心"),
        FeelBean(R.mipmap.feel_calm, "平静"),
    )

    interface OnSelectClickListence {
        fun select(bean: FeelBean)
    }

    override fun init() {
        // tv_weather is the header of the shared dialog_add_weather layout, retitled for moods.
        findViewById<TextView>(R.id.tv_weather).text = "添加心情"

        findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
        findViewById<RecyclerView>(R.id.rcv_weather).run {
            layoutManager = GridLayoutManager(context, 4, RecyclerView.VERTICAL, false)
        }
        adapter = DiaryFeelAdapter()
        findViewById<RecyclerView>(R.id.rcv_weather).run {
            adapter = this@AddFeelDialogLC.adapter
        }
        // The adapter gets feelList itself, so each row position matches a feelList index.
        adapter?.setNewInstance(feelList)
        adapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // select runs before dismiss, so the listener gets the choice while the dialog is
                // still showing.
                lisenter?.select(feelList[position])
                dismiss()
            }
        })
    }

    fun setOnSelectClickListence(lisenter: OnSelectClickListence) {
        this.lisenter = lisenter
    }

    override fun getContentViewId(): Int {
        return R.layout.dialog_add_weather
    }

    /**
     * The dialog is given 0.8 as its width scale.
     */
    override fun setWidthScale(): Float {
        return 0.8f
    }

    override fun setEnterAnim(): Nothing? {
        return null
    }

    override fun setExitAnim(): Nothing? {
        return null
    }
}
