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

/**
 * Dialog showing a fixed set of weather types in a four-column grid. Tapping one passes it to
 * lisenter and then closes the dialog.
 */
class AddWeatherDialogLC(
    private val activity: Activity,
) : LCBaseDialog(activity) {
    private var adapter: DiaryWeatherAdapter? = null

    var lisenter: OnSelectClickListence? = null

    /**
     * setNewInstance receives this same list, so click positions index straight into it.
     */
    private val weatherList = arrayListOf(
        WeatherBean(2131558487, "晴天"),
        WeatherBean(2131558491, "多云"),
        WeatherBean(2131558492, "阴天"),
        WeatherBean(2131558493, "小雨"),
        WeatherBean(2131558494, "中雨"),
        WeatherBean(2131558495, "大雨"),
        WeatherBean(2131558496, "闪电"),
        WeatherBean(2131558497, "大风"),
        WeatherBean(2131558498, "雪"),
        WeatherBean(2131558488, "雾"),
        WeatherBean(2131558489, "沙尘暴"),
        WeatherBean(2131558490, "未知"),
    )

    interface OnSelectClickListence {
        fun select(bean: WeatherBean)
    }

    override fun init() {
        findViewById<TextView>(R.id.tv_weather).text = "添加天气"

        findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
        findViewById<RecyclerView>(R.id.rcv_weather).run {
            layoutManager = GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false)
        }
        adapter = DiaryWeatherAdapter()
        findViewById<RecyclerView>(R.id.rcv_weather).run {
            // Inside run, adapter resolves to RecyclerView.adapter, so the qualified this picks
            // the dialog's own field.
            adapter = this@AddWeatherDialogLC.adapter
        }
        adapter?.setNewInstance(weatherList)
        adapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // lisenter may be null, and then the tap only closes the dialog.
                lisenter?.select(weatherList[position])
                dismiss()
            }
        })
    }

    fun setOnSelectClickListence(lisenter: OnSelectClickListence) {
        this.lisenter = lisenter
    }

    override fun getContentViewId(): Int {
        return 2131492928
    }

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
