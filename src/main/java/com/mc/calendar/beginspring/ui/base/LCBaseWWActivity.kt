/*
 * Activity base class that applies ThemeConfig.theme, sets the layout from setLayoutId, and then
 * calls initView and initData in that order.
 */
package com.mc.calendar.beginspring.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ui.theme.ThemeConfig

abstract class LCBaseWWActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // setTheme must come before super.onCreate to take effect on this activity's views.
        setTheme(ThemeConfig.theme)
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        initView(savedInstanceState)
        initData()
    }

    abstract fun setLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()
}
