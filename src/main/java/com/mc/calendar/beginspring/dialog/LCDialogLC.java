/*
 * Shows a dialog with a close icon and one action button whose label depends on typeTS, where 1
 * selects the settings label and any other value the acknowledge label. The action button calls
 * the registered listener, if any, and then dismisses, while the close icon only dismisses. The
 * layout, the absence of enter and exit animations and an 80% width scale are given to
 * LCBaseDialog through overrides.
 */
package com.mc.calendar.beginspring.dialog;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mc.calendar.beginspring.R;

public class LCDialogLC extends LCBaseDialog {
    public int typeTS;

    public LCDialogLC(Context context, int typeTS) {
        super(context);
        this.typeTS=typeTS;
    }

    @Override
    public void init() {
        setCanceledOnTouchOutside(true);
        ((TextView)findViewById(R.id.tv_xqtq)).setText(typeTS==1?"去设置":"知道了");
        findViewById(R.id.iv_exit_des).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_xqtq).setOnClickListener(v -> {
            // The listener is read at click time, so it may be registered after the dialog is
            // shown; with none set the button only dismisses.
            if (onBZClickLisenter != null) {
                onBZClickLisenter.onBzClick();
            }
            dismiss();
        });
    }
    public OnBZClickLisenter onBZClickLisenter;

    public void setOnBZClickLisenter(OnBZClickLisenter onBZClickLisenter) {
        this.onBZClickLisenter = onBZClickLisenter;
    }

    public interface OnBZClickLisenter {
        void onBzClick();
    }

    @Override
    public int getContentViewId() {
        return R.layout.dialog_lock_ts_layout;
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
        return 0.8f;
    }
}
