/*
 * Converts a Gregorian date to lunar month and day names through the library's Solar-to-Lunar
 * conversion.
 */
package lib.ui.kit.views.calendar.util;

import com.nlf.calendar.Solar;

/**
 * 农历(cn.6tail lunar)
 */
public class LunarUtil {

    /**
     * 公历日期的农历{月, 日}，如{"冬月", "十七"}
     */
    public static String[] getLunarMonthAndDay(int year, int month, int day) {
        com.nlf.calendar.Lunar lunar = Solar.fromYmd(year, month, day).getLunar();
        // Appends 月 to the month name; the day string is returned exactly as the library gives it.
        return new String[]{lunar.getMonthInChinese() + "月", lunar.getDayInChinese()};
    }
}
