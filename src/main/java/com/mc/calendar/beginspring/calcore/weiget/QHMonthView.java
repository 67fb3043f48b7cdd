/*
 * ViewGroup that draws one month as a 7-by-6 grid of inflated cells. setMonth fills all 42 cells
 * from the previous, current and next month and tags each cell with its CalendarDate.
 * createDayView styles a cell and wires its click. updateDayView switches a cell between the
 * selected and normal style. onMeasure and onLayout place cells by their child index. Everything
 * reads CalendarPagerAdapter's layout, ViewAdapter and config, and a click calls back into the
 * parent QHCalendarView.
 */
package com.mc.calendar.beginspring.calcore.weiget;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mc.calendar.beginspring.R;

import calendar.lib.view.core.widget.adapter.CalendarPagerAdapter;
import calendar.lib.view.core.widget.bean.CalendarConfig;
import calendar.lib.view.core.widget.bean.CalendarDate;
import common.util.CalendarUtils;

/**
 * 一个月的日期格子，7列6行；每个格子的tag是它的CalendarDate
 */
public class QHMonthView extends ViewGroup {
    /**
     * Seven columns, one per weekday; with ROW this gives the 42 cells that setMonth always fills,
     * padding with days from the neighboring months.
     */
    private static final int COLUMN = 7;
    private static final int ROW = 6;

    /**
     * 当前标出的格子
     */
    public View lastClickedView;

    private final CalendarPagerAdapter adapter;
    private final CalendarConfig config;

    public QHMonthView(Context context, CalendarPagerAdapter adapter) {
        super(context);
        this.adapter = adapter;
        // The config is cached once from adapter.attrs. attrs must therefore be set before any
        // month view is created, and assigning a different CalendarConfig to attrs later does not
        // reach views that already exist.
        this.config = adapter.attrs;
    }

    /**
     * 放入该月的格子：前面补上月的日期，后面补下月的日期，共42格
     */
    public void setMonth(int year, int month) {
        // The previous month wraps the year, so month 1 of year Y gives {Y - 1, 12}.
        int[] last = month == 1 ? new int[]{year - 1, 12} : new int[]{year, month - 1};
        // The next month wraps the other way, so month 12 of year Y gives {Y + 1, 1}.
        int[] next = month == 12 ? new int[]{year + 1, 1} : new int[]{year, month + 1};
        int lastDays = CalendarUtils.getMonthDays(last[0], last[1]);
        // Used as the count of leading cells filled from the previous month before day 1 of this
        // month.
        int before = CalendarUtils.getFirstWeekOfMonth(year, month);
        int days = CalendarUtils.getMonthDays(year, month);
        for (int i = 0; i < COLUMN * ROW; i++) {
            CalendarDate date;
            if (i < before) {
                // Leading cells count up to the end of the previous month. With before = 3 and
                // lastDays = 31, cells 0, 1 and 2 get days 29, 30 and 31.
                date = CalendarUtils.buildDate(last[0], last[1], lastDays - before + 1 + i, 0, null);
            } else if (i < before + days) {
                // Cell index before is day 1 of this month. With before = 3 in a 30-day month,
                // cell 3 is day 1 and cell 32 is day 30.
                date = CalendarUtils.buildDate(year, month, i - before + 1, 1, null);
            } else {
                // Trailing cells restart at day 1 of the next month. With before = 3 and days =
                // 30, cell 33 is day 1 and cell 41 is day 9.
                date = CalendarUtils.buildDate(next[0], next[1], i - before - days + 1, 2, null);
            }
            // Cells are added in index order, which onLayout relies on to turn a child index into
            // a row and column.
            addView(createDayView(date));
        }
    }

    private View createDayView(final CalendarDate date) {
        // A value of 0 means the built-in R.layout.item_month_day. Any other value is a layout
        // resource that must contain tv_solar_day and tv_lunar_day, unless a ViewAdapter fills the
        // cell.
        int layout = adapter.itemLayout == 0 ? R.layout.item_month_day : adapter.itemLayout;
        // The cell is inflated against this ViewGroup but not attached. It gets layout params that
        // onMeasure reads for its height, and setMonth adds it afterwards.
        View view = LayoutInflater.from(getContext()).inflate(layout, this, false);
        // The tag is how findDayView and updateDayView later recover the date that belongs to a
        // cell.
        view.setTag(date);
        // With a custom ViewAdapter, the cell gets no click handler, no visibility rule and no
        // default text; the adapter owns all of it.
        if (adapter.viewAdapter != null) {
            adapter.viewAdapter.setView(view, date);
            return view;
        }
        // Only current-month cells are clickable. Neighbor-month cells stay in the grid so
        // positions hold, and they are merely made invisible when showUnusedDays is off.
        if (date.type != 1) {
            view.setVisibility(config.showUnusedDays ? VISIBLE : INVISIBLE);
        } else {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The parent is cast to QHCalendarView, so a month view must sit directly
                    // inside one, as CalendarPagerAdapter arranges.
                    QHCalendarView calendarView = (QHCalendarView) getParent();
                    // Records the tapped day and refreshes the page at currentPosition before the
                    // listener is notified.
                    calendarView.setLastClickDay(date.solar[2]);
                    calendarView.refreshMonthView(calendarView.currentPosition);
                    if (calendarView.singleChooseListener != null) {
                        calendarView.singleChooseListener.onSingleChoose(v, date);
                    }
                }
            });
        }
        ((TextView) view.findViewById(R.id.tv_solar_day)).setText(String.valueOf(date.solar[2]));
        // The lunar line shows a non-empty holiday when showHoliday is on, otherwise lunar[1] when
        // showLunar is on. If neither applies, the line is removed with GONE.
        TextView lunarView = view.findViewById(R.id.tv_lunar_day);
        if (config.showHoliday && !TextUtils.isEmpty(date.holiday)) {
            lunarView.setText(date.holiday);
        } else if (config.showLunar) {
            lunarView.setText(date.lunar[1]);
        } else {
            lunarView.setVisibility(GONE);
        }
        // Every cell starts in the unselected style.
        updateDayView(view, 0, date.solar[0], date.solar[1], date.solar[2]);
        return view;
    }

    /**
     * 某天(本月)的格子，没有则为null
     */
    public View findDayView(int day) {
        // Linear scan over up to 42 cells. The type 1 check skips leading and trailing days that
        // share a day number with this month, such as day 30 of the previous month.
        for (int i = 0; i < getChildCount(); i++) {
            CalendarDate date = (CalendarDate) getChildAt(i).getTag();
            if (date.type == 1 && date.solar[2] == day) {
                return getChildAt(i);
            }
        }
        // Reached when the day is not in this month, for example 31 in a 30-day month.
        return null;
    }

    /**
     * state为1时标出格子，0时恢复；year/month/day是选中的日期
     */
    public void updateDayView(View view, int state, int year, int month, int day) {
        // Custom ViewAdapter cells are left untouched in both states, because they may lack
        // tv_solar_day and tv_lunar_day.
        if (adapter.viewAdapter != null) {
            return;
        }
        CalendarDate date = (CalendarDate) view.getTag();
        TextView solarView = view.findViewById(R.id.tv_solar_day);
        TextView lunarView = view.findViewById(R.id.tv_lunar_day);
        if (state == 1) {
            // A backgroundRes of 0 clears the background, the same as the unselected branch does.
            view.setBackgroundResource(config.backgroundRes);
            solarView.setTextColor(config.selectedColor);
            lunarView.setTextColor(config.selectedColor);
            // A selectedSize of 0 or less keeps the cell's current text size.
            if (config.selectedSize > 0) {
                solarView.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.selectedSize);
            }
            return;
        }
        // Restoring recomputes every color from the tag, since the selected branch overwrote them.
        view.setBackgroundResource(0);
        boolean holiday = config.showHoliday && !TextUtils.isEmpty(date.holiday);
        // The day number uses titleColor in the current month and unusedColor in the neighboring
        // months.
        solarView.setTextColor(date.type == 1 ? config.titleColor : config.unusedColor);
        // The lunar line uses unusedColor outside this month, holidayColor when it shows a
        // holiday, and lunarColor otherwise, which matches the text choice made in createDayView.
        lunarView.setTextColor(date.type != 1 ? config.unusedColor : holiday ? config.holidayColor : config.lunarColor);
        if (config.textSize > 0) {
            solarView.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.textSize);
        }
    }

    /**
     * 高度为6行格子的高度，与父布局给的高度无关
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division drops the remainder. A width of 1080 px gives 154 px cells, leaving 2
        // px unused at the right.
        int cellWidth = width / COLUMN;
        int cellHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Width is forced to the cell width. Height follows the cell's layout height measured
            // without a parent limit, so wrap_content cells take their natural height.
            child.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, child.getLayoutParams().height));
            // The tallest cell sets the row height for the whole grid.
            cellHeight = Math.max(cellHeight, child.getMeasuredHeight());
        }
        // For example, 48 px cells give 288 px. With no children the height is 0.
        setMeasuredDimension(width, cellHeight * ROW);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child index i maps to row i / 7 and column i % 7, so cell 9 goes to row 1, column 2.
            int left = i % COLUMN * child.getMeasuredWidth();
            int top = i / COLUMN * child.getMeasuredHeight();
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
