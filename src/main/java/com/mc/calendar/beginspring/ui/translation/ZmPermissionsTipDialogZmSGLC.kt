/*
 * Shows a tip dialog laid out from dialog_zm_permissions_tip, with no enter or exit animation. The
 * bt_setting button calls the listener's sure if a listener is set and then dismisses, while the
 * cancel button only dismisses.
 */
package com.mc.calendar.beginspring.ui.translation

import android.content.Context
import android.widget.TextView

import com.mc.calendar.beginspring.R
import com.mc.calendar.beginspring.dialog.LCBaseDialog

class ZmPermissionsTipDialogZmSGLC(context: Context) :
    LCBaseDialog(context) {
    private val contentViewId = R.layout.dialog_zm_permissions_tip

    var listener: OnSelectQuitListener? = null
    var tcontext: Context? = context

    interface OnSelectQuitListener {
        fun sure()
    }

    /**
     * The base dialog receives 0.8 as this dialog's width scale.
     */
    override fun setWidthScale(): Float {
        return 0.8f
    }

    fun setOnSelectButtonListener(listener: OnSelectQuitListener?) {
        this.listener = listener
    }

    override fun setEnterAnim(): Nothing? {
        return null
    }

    override fun setExitAnim(): Nothing? {
        return null
    }

    override fun getContentViewId(): Int {
        return contentViewId
    }

    override fun init() {
        findViewById<TextView>(R.id.bt_setting).setOnClickListener {
            // Without a listener this button still dismisses the dialog.
            if (null != listener) {
                listener!!.sure()
            }
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            dismiss()
        }
    }

}
