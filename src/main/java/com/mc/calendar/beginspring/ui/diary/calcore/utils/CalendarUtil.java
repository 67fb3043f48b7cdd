/*
 * Adapts common.util.CalendarUtils for the diary calendar and builds the cell list for one month
 * page, using positions -1 and 1 from the given month to reach the neighbouring months for
 * padding.
 */
package com.mc.calendar.beginspring.ui.diary.calcore.utils;

import com.mc.calendar.beginspring.ui.diary.calcore.bean.DateBean;

import java.util.ArrayList;
import java.util.List;

import common.util.CalendarUtils;

/**
 * 日记日历用到的日期计算，计算本身都在 common.util.CalendarUtils
 */
public class CalendarUtil {

    public static int[] getCurrentDate() {
        return CalendarUtils.getCurrentDate();
    }

    public static int[] positionToDate(int position, int startY, int startM) {
        return CalendarUtils.positionToDate(position, startY, startM);
    }

    public static long dateToMillis(int[] date) {
        return CalendarUtils.dateToMillis(date);
    }

    /**
     * 某月的格子：前面补上月末几天(type 0)，当月(type 1)，后面补下月初几天(type 2)直到填满整行；星期日在第一列
     */
    public static List<DateBean> getMonthDate(int year, int month) {
        List<DateBean> dates = new ArrayList<>();
        int firstWeek = CalendarUtils.getFirstWeekOfMonth(year, month);
        // Position -1 is the previous month: from January 2021 it is 24251 months, i.e. {2020,
        // 12}.
        int[] last = positionToDate(-1, year, month);
        int lastMonthDays = CalendarUtils.getMonthDays(last[0], last[1]);
        // Counts down so the leading cells ascend: May 2021 starts on Saturday (firstWeek 6),
        // giving April 25 to 30.
        for (int i = firstWeek - 1; i >= 0; i--) {
            dates.add(new DateBean(new int[]{last[0], last[1], lastMonthDays - i}, 0));
        }
        int monthDays = CalendarUtils.getMonthDays(year, month);
        for (int day = 1; day <= monthDays; day++) {
            dates.add(new DateBean(new int[]{year, month, day}, 1));
        }
        int[] next = positionToDate(1, year, month);
        // Pads to whole weeks: May 2021 has 6 + 31 = 37 cells, so June 1 to 5 bring it to 42; a
        // month ending on a full row adds none.
        for (int day = 1; dates.size() % 7 != 0; day++) {
            dates.add(new DateBean(new int[]{next[0], next[1], day}, 2));
        }
        return dates;
    }
}
