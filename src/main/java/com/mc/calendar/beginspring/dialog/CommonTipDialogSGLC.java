/*
 * Tip dialog with a title, a content line, a confirm button and an optional cancel button, built
 * on LCBaseDialog. Title and content can be set before or after the views exist. The setters store
 * the text and, once init has found the TextViews, push it straight to them, while init replays
 * the stored values. Confirm dismisses the dialog first and then calls confirmListen if one is
 * set.
 */
package com.mc.calendar.beginspring.dialog;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mc.calendar.beginspring.R;

/**
 * 通用提示弹窗：标题、内容、确定（可带取消）
 */
public class CommonTipDialogSGLC extends LCBaseDialog {

    /**
     * Single-method callback fired by the confirm button.
     */
    public interface OnClickListen {
        void onClickConfrim();
    }

    /**
     * Optional and read at click time, so it can be assigned after construction or even after
     * show.
     */
    public OnClickListen confirmListen;
    private String title;
    private String content;
    /**
     * Fixed at construction; init uses it to show the cancel button or remove it with GONE.
     */
    private final boolean showCancel;
    private TextView tvTitle;
    private TextView tvContent;

    public CommonTipDialogSGLC(Context context, String title, String content) {
        // The three-argument form always shows the cancel button.
        this(context, title, content, true);
    }

    public CommonTipDialogSGLC(Context context, String title, String content, boolean showCancel) {
        super(context);
        this.title = title;
        this.content = content;
        this.showCancel = showCancel;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        // The view is null until init runs, and init then applies the stored value.
        if (tvTitle != null) {
            tvTitle.setText(title);
            // A null or empty title removes the title view with GONE so it takes no space.
            // setContent has no such rule, so empty content leaves an empty but visible view.
            tvTitle.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
        if (tvContent != null) {
            tvContent.setText(content);
        }
    }

    @Override
    public void init() {
        tvTitle = findViewById(R.id.tv_tip_title);
        tvContent = findViewById(R.id.tv_tip_content);
        // Replays values stored by the constructor, or by setters called before the dialog was
        // created.
        setTitle(title);
        setContent(content);
        findViewById(R.id.tv_tip_cancel).setVisibility(showCancel ? View.VISIBLE : View.GONE);
        // Cancel only dismisses; confirmListen is not called.
        findViewById(R.id.tv_tip_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_tip_confirm).setOnClickListener(v -> {
            // Dismissal happens before the callback, so the listener runs with this dialog already
            // closing.
            dismiss();
            if (confirmListen != null) {
                confirmListen.onClickConfrim();
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.dialog_common_tip_sglc;
    }

    @Override
    public AnimatorSet setEnterAnim() {
        // No animation is used; LCBaseDialog skips starting a null AnimatorSet.
        return null;
    }

    @Override
    public AnimatorSet setExitAnim() {
        return null;
    }

    @Override
    public float setWidthScale() {
        // The dialog is 80% of the display width, for example 864 px on a 1080 px screen.
        return 0.8f;
    }
}
