/*
 * Wraps the named SharedPreferences from LCMyApplication.ContextHolder's context; each getInstance
 * builds a new wrapper, while the framework returns the same preferences object for the same name.
 */
package com.mc.calendar.beginspring.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.mc.calendar.beginspring.app.LCMyApplication;

public class SPUtils {
    private final SharedPreferences sp;

    private SPUtils(String name) {
        sp = LCMyApplication.ContextHolder.getCONTEXT().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance(String name) {
        return new SPUtils(name);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }
}
