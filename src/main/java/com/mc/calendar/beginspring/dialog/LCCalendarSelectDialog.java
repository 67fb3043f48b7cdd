/*
 * Date-picker dialog with three NumberPickers for year, month and day, preset to the constructor's
 * date. init bounds the year to MIN_YEAR..MAX_YEAR and the month to 1..12. It re-bounds the day
 * whenever the year or month changes, so the day never exceeds that month's length. Confirm hands
 * the picked date to toDate, the today button calls toDay, and both then dismiss the dialog.
 */
package com.mc.calendar.beginspring.dialog;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.mc.calendar.beginspring.R;

import common.util.CalendarUtils;

/**
 * 年、月、日选择，范围同QHCalendarView(1900年1月到2049年12月)
 */
public class LCCalendarSelectDialog extends LCBaseDialog {
    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2049;

    /**
     * These hold the initial date only and are never updated from the pickers.
     */
    private final int year;
    private final int month;
    private final int day;
    /**
     * Optional and read at click time, so it can be set any time before a button is tapped.
     */
    private OnSelectButtonListener listener;
    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;

    public LCCalendarSelectDialog(Context context, int year, int month, int day) {
        super(context);
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void setOnSelectButtonListener(OnSelectButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void init() {
        yearPicker = findViewById(R.id.np_year);
        monthPicker = findViewById(R.id.np_month);
        dayPicker = findViewById(R.id.np_day);
        yearPicker.setMinValue(MIN_YEAR);
        yearPicker.setMaxValue(MAX_YEAR);
        yearPicker.setValue(year);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setValue(month);
        dayPicker.setMinValue(1);
        // The day range follows the initial year and month: 29 for February of a leap year, 28
        // otherwise.
        dayPicker.setMaxValue(CalendarUtils.getMonthDays(year, month));
        dayPicker.setValue(day);
        // 年、月变了，日的上限随之变
        NumberPicker.OnValueChangeListener changeListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Lowering the maximum makes NumberPicker pull a too-large day down. Day 31
                // becomes 30 when the month changes to April, and 29 becomes 28 when February
                // moves to a non-leap year.
                dayPicker.setMaxValue(CalendarUtils.getMonthDays(yearPicker.getValue(), monthPicker.getValue()));
            }
        };
        // One listener can serve both pickers because it reads the current value of each picker
        // instead of using newVal.
        yearPicker.setOnValueChangedListener(changeListener);
        monthPicker.setOnValueChangedListener(changeListener);
        findViewById(R.id.tv_select_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, confirm just closes the dialog.
                if (listener != null) {
                    listener.toDate(yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
                }
                dismiss();
            }
        });
        findViewById(R.id.tv_select_today).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // toDay carries no date; the listener decides what today means.
                    listener.toDay();
                }
                dismiss();
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.dialog_calendar_select;
    }

    @Override
    public AnimatorSet setEnterAnim() {
        return null;
    }

    @Override
    public AnimatorSet setExitAnim() {
        return null;
    }

    @Override
    public float setWidthScale() {
        return 0.85f;
    }

    public interface OnSelectButtonListener {
        void toDate(int year, int month, int day);

        void toDay();
    }
}
