/*
 * ViewPager adapter with a fixed page count that creates one QHMonthView per page on demand and
 * tracks live pages in views. It must be attached to a QHCalendarView, since instantiateItem casts
 * the container and reads its minDate to turn a page index into a year and month. attrs,
 * itemLayout and viewAdapter are read by each QHMonthView as it builds its cells, so they must be
 * set before pages are created.
 */
package calendar.lib.view.core.widget.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.mc.calendar.beginspring.calcore.weiget.QHCalendarView;
import com.mc.calendar.beginspring.calcore.weiget.QHMonthView;

import calendar.lib.view.core.widget.bean.CalendarConfig;
import calendar.lib.view.core.widget.bean.CalendarDate;
import common.util.CalendarUtils;

/**
 * 每页一个月(QHMonthView)，页位置从QHCalendarView.minDate起算
 */
public class CalendarPagerAdapter extends PagerAdapter {

    /**
     * 已创建的月视图，按页位置存放
     */
    public SparseArray<QHMonthView> views = new SparseArray<>();

    /**
     * Shared by every month view. QHMonthView caches this reference in its constructor, so it must
     * be non-null before the first page is instantiated.
     */
    public CalendarConfig attrs;

    /**
     * 日期格子的布局，0为默认布局
     */
    public int itemLayout;

    /**
     * 自定义布局时填写格子，null为默认填写
     */
    public ViewAdapter viewAdapter;

    private final int count;

    public CalendarPagerAdapter(int count) {
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is the month view itself, which is why instantiateItem returns
        // the view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        QHCalendarView calendarView = (QHCalendarView) container;
        int[] date = CalendarUtils.positionToDate(position, calendarView.minDate[0], calendarView.minDate[1]);
        QHMonthView view = new QHMonthView(container.getContext(), this);
        view.setMonth(date[0], date[1]);
        views.put(position, view);
        container.addView(view);
        // 新建的页也标出选中的日期
        QHCalendarView.refreshMonth(calendarView, position);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Keeps views limited to pages the ViewPager still holds, so a lookup for a destroyed
        // position returns null.
        views.remove(position);
    }

    public interface ViewAdapter {
        void setView(View view, CalendarDate date);
    }
}
