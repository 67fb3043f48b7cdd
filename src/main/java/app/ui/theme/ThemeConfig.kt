/*
 * theme is read from default MMKV on each access, defaulting to
 * AppTheme_DarkStatusBar_DarkNavigationBar.
 */
package app.ui.theme

import com.google.gson.Gson
import com.mc.calendar.beginspring.R
import com.tencent.mmkv.MMKV

object ThemeConfig {
    private val gson by lazy { Gson() }

    val theme: Int
        get() = MMKV.defaultMMKV().getInt("theme", R.style.AppTheme_DarkStatusBar_DarkNavigationBar)
}
