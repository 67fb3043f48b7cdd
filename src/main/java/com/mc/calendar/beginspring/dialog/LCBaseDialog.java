/*
 * Template for the app's dialogs. onCreate sets the subclass layout, sizes the window to
 * setWidthScale of the display width, and then calls init, so init can look up views. show starts
 * the enter animation after the dialog appears. dismiss starts the exit animation before closing.
 * Either animation may be null to skip it.
 */
package com.mc.calendar.beginspring.dialog;

import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.mc.calendar.beginspring.R;

public abstract class LCBaseDialog extends Dialog {

    public LCBaseDialog(Context context) {
        // Every subclass gets the same dialog theme, because this is the only constructor.
        super(context, R.style.Theme_Light_Dialog_No_Background);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Only the width is set; the height keeps what the theme and layout give. The cast
        // truncates, so 1080 px times 0.85 gives 918 px.
        params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * setWidthScale());
        window.setAttributes(params);
        // init runs after setContentView, so findViewById works inside it. It runs once per
        // onCreate, not on every show.
        init();
    }

    @Override
    public void show() {
        super.show();
        AnimatorSet enter = setEnterAnim();
        if (enter != null) {
            enter.start();
        }
    }

    @Override
    public void dismiss() {
        AnimatorSet exit = setExitAnim();
        if (exit != null) {
            exit.start();
        }
        // The exit animation is only started; super.dismiss runs right away without waiting for it
        // to end.
        super.dismiss();
    }

    public abstract void init();

    public abstract int getContentViewId();

    public abstract AnimatorSet setEnterAnim();

    public abstract AnimatorSet setExitAnim();

    public abstract float setWidthScale();
}
