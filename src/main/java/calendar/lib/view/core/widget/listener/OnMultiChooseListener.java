/*
 * Callback for toggling a date in multi-select mode; it receives the tapped cell view and its
 * CalendarDate.
 */
package calendar.lib.view.core.widget.listener;

import android.view.View;

import calendar.lib.view.core.widget.bean.CalendarDate;

public interface OnMultiChooseListener {
    /**
     * flag为true时选中，false时取消
     */
    void onMultiChoose(View view, CalendarDate date, boolean flag);
}
