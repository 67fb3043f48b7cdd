/*
 * Gives a month's last day number, which equals its day count from common.util.CalendarUtils.
 */
package com.mc.calendar.beginspring.util;

public class CalendarUtils {

    /**
     * 某月最后一天
     */
    public static int getLastDayOfMonth(int year, int month) {
        return common.util.CalendarUtils.getMonthDays(year, month);
    }
}
