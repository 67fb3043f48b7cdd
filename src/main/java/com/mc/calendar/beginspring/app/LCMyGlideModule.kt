/*
 * Sets Glide's default request options for the whole app. The decode format depends on whether the
 * device reports low RAM, and hardware bitmaps are disabled; the @GlideModule annotation lets
 * Glide pick this class up.
 */
package com.mc.calendar.beginspring.app

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions

@GlideModule
class LCMyGlideModule : AppGlideModule() {

    @SuppressLint("CheckResult")
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        val options = RequestOptions()
        //低内存设备使用RGB_565
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE)
                as ActivityManager
        // RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888, so a decoded 1000x1000 image
        // takes 2 MB instead of 4 MB.
        val format = if (activityManager.isLowRamDevice) {
            DecodeFormat.PREFER_RGB_565
        } else {
            DecodeFormat.PREFER_ARGB_8888
        }
        // The returned value is dropped because these calls change options in place, hence the
        // CheckResult suppression.
        options.format(format)
            .disallowHardwareConfig()
        builder.setDefaultRequestOptions(options)
    }
}
