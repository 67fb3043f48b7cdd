/*
 * Posts an ongoing, low-importance notification titled with today's date and weekday that opens
 * the app's launch activity when tapped. On Android O and later it creates its channel first.
 * Repeated calls reuse NOTIFY_ID, so they replace the earlier notification instead of adding
 * another.
 */
package com.mc.calendar.beginspring.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.mc.calendar.beginspring.R
import com.mc.calendar.beginspring.util.DateUtils
import java.util.Calendar

/**
 * 常驻通知栏：显示今天的日期，点击打开应用
 */
object LCFrontNotify {
    const val CHANNEL_ID = "lc_front_notify"
    const val NOTIFY_ID = 1001

    fun showNotification(context: Context) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists only updates its name and description, so
            // calling this on every show is allowed.
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "日历", NotificationManager.IMPORTANCE_LOW))
        }
        val c = Calendar.getInstance()
        val y = c.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so January is 0, and adding 1 gives the range 1..12.
        val m = c.get(Calendar.MONTH) + 1
        val d = c.get(Calendar.DAY_OF_MONTH)
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        // The same request code and intent on every call resolve to the same PendingIntent.
        val pending = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle("${y}年${m}月${d}日 ${DateUtils.getWeek(y, m, d)}")
            .setContentIntent(pending)
            .setOngoing(true)
            .build()
        manager.notify(NOTIFY_ID, notification)
    }
}
