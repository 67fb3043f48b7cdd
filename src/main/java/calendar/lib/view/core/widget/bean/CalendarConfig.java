/*
 * Mutable set of display settings for the calendar views, with defaults that apply when nothing
 * overrides them. QHMonthView reads the visibility flags when it builds cells. It reads the
 * colors, sizes and background when it marks a cell selected or restores it.
 */
package calendar.lib.view.core.widget.bean;

import android.graphics.Color;

/**
 * QHCalendarView的设置，由R.styleable.CalendarView1读入
 */
public class CalendarConfig {
    public int[] startDate;
    /**
     * 初始选中的{年, 月, 日}，null为不选
     */
    public int[] singleDate;
    public boolean showUnusedDays = true;
    public boolean showLunar = true;
    public boolean multiSelect;
    /**
     * Takes priority over showLunar: a date with a non-empty holiday shows the holiday text on its
     * lunar line.
     */
    public boolean showHoliday = true;
    public boolean fixedSelection;
    public int selectedColor = Color.WHITE;
    /**
     * 选中日期的字号(px)，0为不变
     */
    public int selectedSize;
    public int unusedColor = Color.parseColor("#CCCCCC");
    /**
     * 日期字号(px)，0为布局中的字号
     */
    public int textSize;
    public int holidayColor = Color.parseColor("#E0453A");
    public int titleColor = Color.parseColor("#333333");
    /**
     * 选中日期的背景
     */
    public int backgroundRes;
    /**
     * 1为只显示，不标出选中日期
     */
    public int mode;
    public int lunarColor = Color.parseColor("#999999");
}
