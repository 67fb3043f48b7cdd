/*
 * Reads and writes the default MMKV instance, which must be initialized first; missing keys read
 * as "" or 0, so those values can't be told from absent ones.
 */
package com.mc.calendar.beginspring.util;

import com.tencent.mmkv.MMKV;

/**
 * MMKV键值存储
 */
public class YMmkvUtils {

    public static void set(String key, String value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public static void set(String key, int value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public static String getString(String key) {
        return MMKV.defaultMMKV().decodeString(key, "");
    }

    public static int getInt(String key) {
        return MMKV.defaultMMKV().decodeInt(key, 0);
    }
}
