/*
 * Sets up the app process at startup. Every process stores the application context, initializes
 * MMKV and, outside the package's own process, gives WebView a separate data directory. Only the
 * process whose name equals mainProcessName goes on to start Koin, record the channel, set up
 * sound and vibration, analytics, adapter views, the foreground notification and activity
 * callbacks. getCurrentProcessName drives both the WebView check and the main-process check.
 */
package com.mc.calendar.beginspring.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebView
import app.di.module.ViewModelModule
import com.common.app.base.ui.adapter.AdapterFactory
import app.ui.adapter.AdapterViews
import com.mc.calendar.beginspring.service.LCFrontNotify
import com.mc.calendar.beginspring.ui.calculator.SoundVibrationTool
import com.mc.calendar.beginspring.util.ChannelUtil
import com.mc.calendar.beginspring.util.SPUtils
import com.mc.calendar.beginspring.util.YMmkvUtils
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import common.res.ResUtils
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import kotlin.properties.Delegates

class LCMyApplication : Application() ,Application.ActivityLifecycleCallbacks{

    //获取当前进程名字
    fun getCurrentProcessName(): String? {
        // Android P and later report the name directly, while older versions read it from procfs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return getProcessName()
        }
        var processName: String? = null
        try {
            // cmdline has no newline, so readLine returns the whole content, and trimming every
            // character up to ' ' strips the trailing NUL bytes from the name.
            BufferedReader(FileReader(File("/proc/self/cmdline"))).use { br ->
                processName = br.readLine().trim { it <= ' ' }
            }
        } catch (ex: Exception) {
            // On any read failure the stack trace is printed and null is returned.
            ex.printStackTrace()
        }
        return processName
    }

    val mainProcessName = "com.mc.calendar.beginspring"

    //Android P起，非主进程中的WebView需使用单独的数据目录
    fun initWebViewProcessCorrect() {
        // setDataDirectorySuffix exists only from P and must run before any WebView is created in
        // the process, which is why onCreate calls this early.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            var processName = getCurrentProcessName()
            // Any process whose name differs from packageName, such as one named with a ':'
            // suffix, uses its own process name as the directory suffix.
            if (packageName != processName) {
                WebView.setDataDirectorySuffix(processName!!)
            }
        }
    }

    fun initUmeng() {
        // preInit is called first, then init, with the same key and channel.
        UMConfigure.preInit(
            this,
            "UMENG_APPKEY_PLACEHOLDER",
            ChannelUtil.getChannel(this)
        )
        UMConfigure.init(
            this, "UMENG_APPKEY_PLACEHOLDER", ChannelUtil.getChannel(
                this
            ), UMConfigure.DEVICE_TYPE_PHONE, ""
        )
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        UMConfigure.setProcessEvent(true);//支持多进程打点
    }

    override fun onCreate() {
        super.onCreate()
        // This is assigned before the process check, so CONTEXT is readable in every process.
        CONTEXT = applicationContext

        // MMKV is initialized in every process, not only the main one.
        MMKV.initialize(this)
        initWebViewProcessCorrect()
        // Non-main processes stop here and skip Koin and everything below.
        if (!TextUtils.equals(mainProcessName, getCurrentProcessName())) {
            return;
        }
        startKoin {
            androidLogger()
            androidContext(this@LCMyApplication)
            modules(ViewModelModule.definitions)
        }
        YMmkvUtils.set("dst_chl", ChannelUtil.getChannel(this))

        SoundVibrationTool.init(this)
        //lm渠道或已同意协议时才初始化友盟
        if (ChannelUtil.getChannel(this).startsWith("lm") || SPUtils.getInstance("app_config").getBoolean("agreement_status", false)) {
            // A channel such as "lm01" initializes analytics even when agreement_status is false,
            // while any other channel needs the flag to be true.
            initUmeng()
        }

        AdapterViews.factory = AdapterFactory()
        LCFrontNotify.showNotification(this)
        // Only the main process registers these callbacks.
        registerActivityLifecycleCallbacks(this)
    }

    companion object ContextHolder {
        /**
         * Delegates.notNull throws IllegalStateException if this is read before onCreate assigns
         * it.
         */
        var CONTEXT: Context by Delegates.notNull()
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // attachBaseContext runs before onCreate, so ResUtils gets the base context before
        // anything else in this class runs.
        ResUtils.attachBaseContext(base)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
