package com.mc.calendar.beginspring.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Guards a view's clicks so those within 500 ms of the last accepted one are dropped; each call
 * sets a new listener with its own timer.
 */
public class RxUtils {
    private static final long INTERVAL = 500;

    public interface OnEvent {
        void onEventClick();
    }

    /**
     * 防重复点击：间隔内的再次点击不响应
     */
    public static void doubleClick(View view, OnEvent onEvent) {
        // Starting at -INTERVAL lets the first click pass; the array lets the lambda update it.
        final long[] last = {-INTERVAL};
        view.setOnClickListener(v -> {
            long now = SystemClock.elapsedRealtime();
            if (now - last[0] >= INTERVAL) {
                last[0] = now;
                onEvent.onEventClick();
            }
        });
    }
}
