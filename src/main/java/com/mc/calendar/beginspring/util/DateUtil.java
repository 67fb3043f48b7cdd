/*
 * Parses a date string with a pattern, returning null instead of throwing on ParseException.
 */
package com.mc.calendar.beginspring.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * 按format解析日期，解析不了为null
     */
    public static Date strToDate(String str, String format) {
        try {
            // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
            return new SimpleDateFormat(format, Locale.CHINA).parse(str);
        } catch (ParseException e) {
            return null;
        }
    }
}
