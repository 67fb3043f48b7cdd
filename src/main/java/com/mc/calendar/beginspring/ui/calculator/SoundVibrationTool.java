/*
 * Keeps one process-wide Vibrator in a static field; vibrator stays null until init has been
 * called with a Context.
 */
package com.mc.calendar.beginspring.ui.calculator;

import android.content.Context;
import android.os.Vibrator;

public class SoundVibrationTool {
    public static Vibrator vibrator;

    public static void init(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }
}
