/*
 * Month-paging ViewPager that reads display options from XML attributes into a shared
 * CalendarConfig. It tracks one single-choice selection and per-month sets of multi-chosen days,
 * and converts pager positions to year-month pairs counted from minDate. Navigation methods check
 * a date, store it in selectedDate, and then either repaint the visible page through
 * refreshMonthView or scroll with setCurrentItem. refreshMonthView reads month views from
 * pagerAdapter, so pagerAdapter must be assigned before any selection refresh. The pager's height
 * is taken from its first child page.
 */
package com.mc.calendar.beginspring.calcore.weiget;

import calendar.lib.view.core.widget.adapter.CalendarPagerAdapter;
import calendar.lib.view.core.widget.bean.CalendarConfig;
import calendar.lib.view.core.widget.bean.CalendarDate;
import calendar.lib.view.core.widget.listener.OnMultiChooseListener;
import calendar.lib.view.core.widget.listener.OnPagerChangeListener;
import calendar.lib.view.core.widget.listener.OnSingleChooseListener;

import common.util.CalendarUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.mc.calendar.beginspring.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class QHCalendarView extends ViewPager {

    public CalendarConfig config = new CalendarConfig();

    public OnMultiChooseListener multiChooseListener;

    public OnSingleChooseListener singleChooseListener;

    public OnPagerChangeListener pagerChangeListener;
    
    /**
     * Keyed by page position; getMultiDate looks up the day set for every position in
     * multiChoosePositions, so both must be filled together.
     */
    public SparseArray<HashSet<Integer>> multiChooseDates;
    
    /**
     * First allowed year-month pair {year, month}; also the origin for converting between
     * positions and dates.
     */
    public int[] minDate;

    /**
     * Last allowed year-month pair, enforced by isLegal.
     */
    public int[] maxDate;

    public CalendarPagerAdapter pagerAdapter;


    /**
     * Single selection as {page position, day of month}; both entries are 0 until a selection
     * method writes them.
     */
    public int[] selectedDate = new int[2];
    
    public Set<Integer> multiChoosePositions;

    public int pendingIndex;

    public int[] unusedDays;

    /**
     * Page that toSpecifyDate and today compare with their target, and that setLastClickDay
     * records as the selected page.
     */
    public int currentPosition;

    public QHCalendarView(Context context) {
        this(context, null);
    }

    public QHCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configure(context, attrs);
    }

    /**
     * Writes only attributes present in the XML into config; anything absent keeps its
     * CalendarConfig default.
     */
    private void configure(Context context, AttributeSet attrs) {

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView1);

        int attrsCount = a.getIndexCount();
        for (int i = 0; i < attrsCount; i++) {
            int value = a.getIndex(i);
            // getIndex returns only attributes that carry a value.
            if (value == R.styleable.CalendarView1_cv_showUnusedDays) {
                config.showUnusedDays = a.getBoolean(value, true);
            } else if (value == R.styleable.CalendarView1_cv_showLunar) {
                config.showLunar = a.getBoolean(value, true);
            } else if (value == R.styleable.CalendarView1_cv_multiSelect) {
                config.multiSelect = a.getBoolean(value, true);
            } else if (value == R.styleable.CalendarView1_cv_showHoliday) {
                config.showHoliday = a.getBoolean(value, true);
            } else if (value == R.styleable.CalendarView1_cv_fixedSelection) {
                config.fixedSelection = a.getBoolean(value, true);
            } else if (value == R.styleable.CalendarView1_cv_selectedColor) {
                config.selectedColor = a.getColor(value, config.selectedColor);
            } else if (value == R.styleable.CalendarView1_cv_selectedSize) {
                // Pixel units make applyDimension return the number unchanged, so an integer 14
                // becomes 14 px; textSize below works the same way.
                config.selectedSize = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                        a.getInteger(value, config.selectedSize), context.getResources().getDisplayMetrics());
            } else if (value == R.styleable.CalendarView1_cv_unusedColor) {
                config.unusedColor = a.getColor(value, config.unusedColor);
            } else if (value == R.styleable.CalendarView1_cv_textSize) {
                config.textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                        a.getInt(value, config.textSize), context.getResources().getDisplayMetrics());
            } else if (value == R.styleable.CalendarView1_cv_holidayColor) {
                config.holidayColor = a.getColor(value, config.holidayColor);
            } else if (value == R.styleable.CalendarView1_cv_titleColor) {
                config.titleColor = a.getColor(value, config.titleColor);
            } else if (value == R.styleable.CalendarView1_cv_selectedBackground) {
                config.backgroundRes = a.getResourceId(value, config.backgroundRes);
            } else if (value == R.styleable.CalendarView1_cv_mode) {
                // Mode 1 makes refreshMonthView skip all highlighting.
                config.mode = a.getInt(value, 0);
            }  else if (value == R.styleable.CalendarView1_cv_lunarColor) {
                config.lunarColor = a.getColor(value, config.lunarColor);
            }
        }
        // The TypedArray goes back to the system pool and must not be read after this call.
        a.recycle();

        // Allowed range is January 1900 through December 2049; config.startDate holds the same
        // array object as minDate, so a change to one shows in the other.
        minDate = new int[]{1900, 1};
        maxDate = new int[]{2049, 12};
        config.startDate = minDate;
    }

    public OnMultiChooseListener getMultiChooseListener() {
        return multiChooseListener;
    }

    /**
     * For each chosen position with a non-empty day set, gets year and month from the position and
     * adds one date per day. Output follows the sets' iteration order, not calendar order.
     */
    public List<CalendarDate> getMultiDate() {
        List<CalendarDate> dates = new ArrayList<>();
        for (Integer position : multiChoosePositions) {
            HashSet<Integer> set = multiChooseDates.get(position);
            if (set.size() > 0) {
               
                int[] date = CalendarUtils.positionToDate(position,minDate[0],minDate[1]);
                for (Integer day : set) {
                    dates.add(CalendarUtils.buildDate(date[0], date[1], day, 1, null));
                }
            }
        }

        return dates;
    }

    public OnSingleChooseListener getSingleChooseListener() {
        return singleChooseListener;
    }


    /**
     * Year and month come from the stored page position relative to minDate; the day is taken
     * directly from selectedDate.
     */
    public CalendarDate getSingleDate() {

       
        int[] date = CalendarUtils.positionToDate(selectedDate[0],minDate[0],minDate[1]);

        return CalendarUtils.buildDate(date[0], date[1], selectedDate[1], 1, null);

    }
    
    /**
     * Expects {year, month, day}. Checks the month range first, then the date against minDate and
     * maxDate, then the day against the month's length. For example, {2024, 13, 1} fails at the
     * first check, and any day below 1 is rejected, so a day of 0 never passes.
     */
    public final boolean isLegal(int[] date) {
        if (date[1] > 12 || date[1] < 1) {
            return false;
        }
        if (CalendarUtils.dateValue(date) < CalendarUtils.dateValue(minDate)) {
            return false;
        }
        if (CalendarUtils.dateValue(date) > CalendarUtils.dateValue(maxDate)) {
            return false;
        }
       
        if (((date[2] > CalendarUtils.getMonthDays(date[0], date[1])))  || date[2] < 1) {
            return false;
        }
        return true;
    }

    
    /**
     * Static wrapper that forwards to refreshMonthView on the given instance.
     */
    public static void refreshMonth(final QHCalendarView instance, final int position) {
        instance.refreshMonthView(position);
    }



    /**
     * After normal measuring, the height is fixed to the first child page's measured height. If
     * there is no adapter or no child yet, the default measurement stays; a first child that is
     * not a QHMonthView would fail the cast.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getAdapter() == null) {
            return;
        }
        QHMonthView children = (QHMonthView) getChildAt(0);
        if (children == null) {
            return;
        }
        int heightSpec = MeasureSpec.makeMeasureSpec(children.getMeasuredHeight(), MeasureSpec.EXACTLY);
        setMeasuredDimension(widthMeasureSpec, heightSpec);
    }

    public final void refreshMonthView(int position) {
        QHMonthView monthView = pagerAdapter.views.get(position);
        if (config.mode == 1) {
            return;
        }

        // Reduces to "this page holds the selection, or fixedSelection is on". With fixedSelection
        // false, only page selectedDate[0] highlights; with it true, every page highlights the
        // stored day number.
        boolean hasClick = !config.fixedSelection && selectedDate[0] == position || config.fixedSelection;
        int selectedPosition = selectedDate[0];
        int day = selectedDate[1];
        // The origin 1900/1 is the same as minDate as configure sets it.
        int[] date = CalendarUtils.positionToDate(selectedPosition, 1900, 1);

        // clear the previously highlighted day
        View lastView = monthView.lastClickedView;
        if (lastView != null) {
            monthView.updateDayView(lastView, 0, date[0], date[1], day);
        }
        if (hasClick) {
            // A day number with no matching view on this page leaves nothing highlighted after the
            // clear above.
            View dayView = monthView.findDayView(day);
            if (dayView != null) {
                monthView.updateDayView(dayView, 1, date[0], date[1], day);
                // Stored so the next refresh of this page can un-highlight this view first.
                monthView.lastClickedView = dayView;
                monthView.invalidate();
            }
        }
    }

    /**
     * Records a tap on the visible page: the selection moves to currentPosition with the given
     * day, and no repaint happens here.
     */
    public void setLastClickDay(int day) {

        selectedDate[0] = currentPosition;
        selectedDate[1] = day;

    }

   

    public void setOnMultiChooseListener(OnMultiChooseListener multiChooseListener) {
        this.multiChooseListener = multiChooseListener;
    }

   

    public void setOnSingleChooseListener(OnSingleChooseListener singleChooseListener) {
        this.singleChooseListener = singleChooseListener;
    }
    
    
    public void setOnPagerChangeListener(OnPagerChangeListener pagerChangeListener) {
        this.pagerChangeListener = pagerChangeListener;
    }

    public boolean toSpecifyDate(int year, int month, int day) {
        int[] date = new int[]{year, month, day};
        if (!isLegal(date)) {
            return false;
        } else {

            int position = CalendarUtils.dateToPosition(year,month,minDate[0],minDate[1] );
            // Only legal dates reach this point, so the day is at least 1. Under fixedSelection
            // the selected page stays put and only the day changes, which refreshMonthView then
            // shows on every page.
            if (!config.fixedSelection && day != 0) {
                selectedDate[0] = position;
            }
            selectedDate[1] = day == 0 ? selectedDate[1] : day;
            // If the target is the visible page, it is repainted in place; otherwise the pager
            // scrolls there smoothly.
            if (position == currentPosition) {
                refreshMonthView(position);
            } else {
                setCurrentItem(position, true);
            }
        }
        return true;
    }

    /**
     * Selects today's year, month and day without the isLegal range check. The page is set even
     * when fixedSelection is on, unlike toSpecifyDate.
     */
    public void today() {
        int year = CalendarUtils.getCurrentDate()[0];
        int month = CalendarUtils.getCurrentDate()[1];

        int position = CalendarUtils.dateToPosition(year,month,minDate[0],minDate[1] );
        selectedDate[0] = position;
        selectedDate[1] = CalendarUtils.getCurrentDate()[2];
        if (position == currentPosition) {
            refreshMonthView(position);
        } else {
            setCurrentItem(position, true);
        }
    }

   
}
