/*
 * Date arithmetic on int arrays using java.util.Calendar in the default time zone, plus one
 * lunar-aware day builder. Month positions count whole months from a start month, so
 * positionToDate and dateToPosition invert each other.
 */
package common.util;

import com.nlf.calendar.Solar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import calendar.lib.view.core.widget.bean.CalendarDate;
import lib.ui.kit.views.calendar.util.LunarUtil;

/**
 * 日期计算：日期用int[]{年, 月, 日}表示，月份从1开始；月份位置从起始年月(位置0)起算
 */
public class CalendarUtils {

    /**
     * 今天的{年, 月, 日}
     */
    public static int[] getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)};
    }

    /**
     * 月份位置转{年, 月}
     */
    public static int[] positionToDate(int position, int startY, int startM) {
        // Counts months since year 0: position 0 from 1900-1 is 22800, giving {1900, 1}; position
        // -1 from 2021-1 is 24251, giving {2020, 12}.
        int months = startY * 12 + startM - 1 + position;
        return new int[]{months / 12, months % 12 + 1};
    }

    /**
     * 年月转月份位置
     */
    public static int dateToPosition(int year, int month, int startY, int startM) {
        // Inverse: 2021-5 from 1900-1 is 121*12 + 4 = 1456.
        return (year - startY) * 12 + month - startM;
    }

    /**
     * 某月的天数
     */
    public static int getMonthDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time fields, so only the date set below counts.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 可比较大小的年月值：yyyyMM（不看日；QHCalendarView的范围以月为界，日另行检查）
     */
    public static long dateValue(int[] date) {
        // 2021-5 becomes 202105; months below 100 keep the order by year, then month.
        return date[0] * 100L + date[1];
    }

    /**
     * 当天零点的毫秒数
     */
    public static long dateToMillis(int[] date) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(date[0], date[1] - 1, date[2]);
        // Midnight at the start of that day in the default time zone, since clear zeroed the time.
        return calendar.getTimeInMillis();
    }

    /**
     * "2020.5.1"或"2020.5"转int数组
     */
    public static int[] strToArray(String str) {
        String[] parts = str.split("\\.");
        int[] result = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            // "2021.5" gives {2021, 5}; a non-numeric part throws NumberFormatException.
            result[i] = Integer.parseInt(parts[i].trim());
        }
        return result;
    }

    /**
     * 某月第一天是星期几：0为星期日
     */
    public static int getFirstWeekOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * 一天的公历、农历与节日节气(cn.6tail lunar)；type: 0上月、1本月、2下月；lunar为null时由日期算出
     */
    public static CalendarDate buildDate(int year, int month, int day, int type, String[] lunar) {
        CalendarDate date = new CalendarDate();
        date.solar = new int[]{year, month, day};
        date.lunar = lunar != null ? lunar : LunarUtil.getLunarMonthAndDay(year, month, day);
        date.type = type;
        Solar solar = Solar.fromYmd(year, month, day);
        com.nlf.calendar.Lunar lunarDay = solar.getLunar();
        // Candidates in order: lunar festivals, solar festivals, then the solar term; the first
        // non-empty one becomes holiday, and holiday is not assigned when all are empty.
        List<String> holidays = new ArrayList<>(lunarDay.getFestivals());
        holidays.addAll(solar.getFestivals());
        holidays.add(lunarDay.getJieQi());
        for (String holiday : holidays) {
            if (!holiday.isEmpty()) {
                date.holiday = holiday;
                break;
            }
        }
        return date;
    }
}
