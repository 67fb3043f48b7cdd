/*
 * Keeps QHCalendarView in step with its ViewPager by writing straight into the view's fields on
 * each page selection. The steps run in a fixed order: store the position, refresh that month,
 * then notify.
 */
package lib.ui.kit.views.calendar.pager;

import androidx.viewpager.widget.ViewPager;

import com.mc.calendar.beginspring.calcore.weiget.QHCalendarView;

import common.util.CalendarUtils;

/**
 * 翻到新页时记下页位置、标出选中日期，并告知QHCalendarView的OnPagerChangeListener
 */
public class CalendarPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final QHCalendarView calendarView;

    public CalendarPageChangeListener(QHCalendarView calendarView) {
        this.calendarView = calendarView;
    }

    @Override
    public void onPageSelected(int position) {
        calendarView.currentPosition = position;
        QHCalendarView.refreshMonth(calendarView, position);
        if (calendarView.pagerChangeListener != null) {
            // Positions count months from minDate's year and month. The listener runs only when
            // one is set, and only after the month has been refreshed.
            calendarView.pagerChangeListener.onPagerChanged(position,
                    CalendarUtils.positionToDate(position, calendarView.minDate[0], calendarView.minDate[1]));
        }
    }
}
