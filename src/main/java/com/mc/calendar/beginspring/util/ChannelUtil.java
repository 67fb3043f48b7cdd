/*
 * Reads the CHANNEL meta-data entry from this package's manifest, falling back to an empty string.
 */
package com.mc.calendar.beginspring.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ChannelUtil {

    /**
     * 渠道名：清单meta-data里的CHANNEL，读不到时为空串
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // Bundle.getString yields null for a missing key or a non-string value, such as an
                // all-digit entry stored as a number, so both end in "".
                String channel = info.metaData.getString("CHANNEL");
                if (channel != null) {
                    return channel;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
