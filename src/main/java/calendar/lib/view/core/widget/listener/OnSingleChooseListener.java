/*
 * Callback that QHMonthView invokes after a current-month cell is tapped and the current page is
 * refreshed.
 */
package calendar.lib.view.core.widget.listener;

import android.view.View;

import calendar.lib.view.core.widget.bean.CalendarDate;

public interface OnSingleChooseListener {
    void onSingleChoose(View view, CalendarDate date);
}
