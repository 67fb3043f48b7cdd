/*
 * Resolves the body text color resource through ContextCompat, so the passed context's
 * configuration picks the matching color variant.
 */
package com.mc.calendar.beginspring.ui.calculator;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.mc.calendar.beginspring.R;

public class StyleUtils {

    /**
     * 正文文字颜色
     */
    public static int getTextColor(Context context) {
        return ContextCompat.getColor(context, R.color.colorText);
    }
}
