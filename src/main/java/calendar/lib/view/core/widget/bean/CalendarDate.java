/*
 * Plain data holder for one grid cell. QHMonthView stores it as each cell's tag and reads solar[2]
 * as the day number.
 */
package calendar.lib.view.core.widget.bean;

/**
 * 日历中的一天：公历{年, 月, 日}、农历{月, 日}、节日节气
 */
public class CalendarDate {
    public int[] solar;
    public String[] lunar;
    public String holiday;
    /**
     * 0为上月的日期，1为本月，2为下月
     */
    public int type;
}
