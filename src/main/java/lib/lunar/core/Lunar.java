/*
 * Subclasses the library Lunar only to add shorter getters, which return the parent's year, month
 * and day GanZhi strings unchanged; the constructor leaves all date conversion to the library.
 */
package lib.lunar.core;

import java.util.Date;

/**
 * cn.6tail的农历日期，加上干支名
 */
public class Lunar extends com.nlf.calendar.Lunar {

    public Lunar(Date date) {
        super(date);
    }

    /**
     * 年干支，如"甲辰"
     */
    public String getYearName() {
        return getYearInGanZhi();
    }

    /**
     * 月干支(以节令分月)，如"丙子"
     */
    public String getMonthName() {
        return getMonthInGanZhi();
    }

    /**
     * 日干支
     */
    public String getDayName() {
        return getDayInGanZhi();
    }
}
