/*
 * Weekday name lookup for a solar date, plus the current time.
 */
package com.mc.calendar.beginspring.util;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static String getWeek(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so index - 1 fits WEEKS: 2021-5-1 is Saturday, 7,
        // index 6.
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 现在的时间
     */
    public static Date getCurrentTime() {
        return new Date();
    }
}
