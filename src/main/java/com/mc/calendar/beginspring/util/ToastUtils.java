/*
 * Shows a short toast with LCMyApplication.ContextHolder's context; Toast needs a Looper thread,
 * so call it from the main thread.
 */
package com.mc.calendar.beginspring.util;

import android.widget.Toast;

import com.mc.calendar.beginspring.app.LCMyApplication;

public class ToastUtils {

    public static void showShort(String msg) {
        Toast.makeText(LCMyApplication.ContextHolder.getCONTEXT(), msg, Toast.LENGTH_SHORT).show();
    }
}
