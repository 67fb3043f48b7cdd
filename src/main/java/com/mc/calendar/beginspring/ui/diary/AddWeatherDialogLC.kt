/*
 * Shows a dialog with a four-column grid of weather choices, each an icon and a label, and hands
 * the tapped one to a listener. init fills the grid from weatherList through DiaryWeatherAdapter,
 * wires the close icon and sets the click handler. A tap sends weatherList[position] to lisenter
 * and closes the dialog. It mirrors the mood dialog and uses the same layout under its own title.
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

class AddWeatherDialogLC(
    private val activity: Activity,
) : LCBaseDialog(activity) {
    private var adapter: DiaryWeatherAdapter? = null

    /**
     * Can be set directly or through setOnSelectClickListence; while it is null a tap only
     * dismisses.
     */
    var lisenter: OnSelectClickListence? = null

    /**
     * Twelve entries in a four-column grid make three full rows; the click position indexes this
     * list, so order here is display order.
     */
    private val weatherList = arrayListOf(
        WeatherBean(R.mipmap.sun, "晴天"),
        WeatherBean(R.mipmap.weather_cloudy, "多云"),
        WeatherBean(R.mipmap.weather_overcast, "阴天"),
        WeatherBean(R.mipmap.weather_light_rain, "小雨"),
        WeatherBean(R.mipmap.weather_moderate_rain, "中雨"),
        WeatherBean(R.mipmap.weather_heavy_rain, "大雨"),
        WeatherBean(R.mipmap.weather_lightning, "闪电"),
        WeatherBean(R.mipmap.weather_wind, "大风"),
        WeatherBean(R.mipmap.weather_snow, "雪"),
        WeatherBean(R.mipmap.weather_fog, "雾"),
        WeatherBean(R.mipmap.weather_sandstorm, "沙尘暴"),
        WeatherBean(R.mipmap.weather_unknown, "未知"),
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
            adapter = this@AddWeatherDialogLC.adapter
        }
        // Passing weatherList itself keeps adapter positions and list indexes aligned for the
        // click handler.
        adapter?.setNewInstance(weatherList)
        adapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The listener is called first, then the dialog closes.
                lisenter?.select(weatherList[position])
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
     * The width scale is 0.8, the same as the mood dialog.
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
