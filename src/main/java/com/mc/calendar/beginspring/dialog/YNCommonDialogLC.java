/*
 * DialogFragment base class. onCreate applies a no-title style with the app's dialog theme, and
 * onCreateView inflates getLayoutId. onViewCreated forwards to viewCreated, where subclasses bind
 * their views. onStart resizes the window to setWidthScale of the screen width. showDialog tags
 * the fragment with its simple class name.
 */
package com.mc.calendar.beginspring.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.mc.calendar.beginspring.R;

public abstract class YNCommonDialogLC extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, and onCreate comes before that.
        setStyle(STYLE_NO_TITLE, R.style.Theme_Light_Dialog_No_Background);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Width is set in onStart because the dialog's window exists by then. getDialog would be
        // null if the fragment were not shown as a dialog.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (getResources().getDisplayMetrics().widthPixels * setWidthScale());
        window.setAttributes(params);
    }

    /**
     * 在onViewCreated之后才可用
     */
    @NonNull
    @Override
    public View getView() {
        return super.getView();
    }

    public void showDialog(FragmentManager fm) {
        // The tag is the runtime subclass name, so two instances of the same subclass share one
        // tag.
        show(fm, getClass().getSimpleName());
    }

    public float setWidthScale() {
        // Override to narrow the dialog; 0.8 on a 1080 px screen gives 864 px.
        return 1f;
    }

    public abstract int getLayoutId();

    public abstract void viewCreated(View view, Bundle savedInstanceState);
}
