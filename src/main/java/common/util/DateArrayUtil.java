/*
 * Forwards every date-array call unchanged to CalendarUtils, so results, ranges and edge cases are
 * exactly those of CalendarUtils.
 */
package common.util;

/**
 * 日期数组：计算见CalendarUtils
 */
public class DateArrayUtil {

    public static int[] getCurrentDate() {
        return CalendarUtils.getCurrentDate();
    }

    public static int[] strToArray(String str) {
        return CalendarUtils.strToArray(str);
    }

    public static int dateToPosition(int year, int month, int startY, int startM) {
        return CalendarUtils.dateToPosition(year, month, startY, startM);
    }
}
