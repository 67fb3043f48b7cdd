/*
 * Confirmation dialog built on LCBaseDialog, with cancel and out buttons. Out notifies the
 * registered listener and then closes; cancel only closes. With no listener set, out just closes
 * the dialog.
 */
package com.mc.calendar.beginspring.ui.diary

import android.app.Activity
import android.widget.TextView

import com.mc.calendar.beginspring.R
import com.mc.calendar.beginspring.dialog.LCBaseDialog

/**
 *出去选择弹窗
 */
class DiaryOutDialogLC(private val activity: Activity) : LCBaseDialog(activity) {


    override fun init() {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_out).setOnClickListener {
            lisenter?.out()
            dismiss()
        }

    }

    var lisenter: OnSelectClickListence? = null
    fun setOnSelectClickListence(lisenter: OnSelectClickListence) {
        this.lisenter = lisenter
    }

    /**
     * Returned to the base dialog, with null given for both animations below.
     */
    override fun setWidthScale(): Float {
        return 0.80f
    }

    override fun setEnterAnim(): Nothing? {
        return null
    }

    override fun setExitAnim(): Nothing? {
        return null
    }

    override fun getContentViewId(): Int {
        return R.layout.dialog_out
    }

    interface OnSelectClickListence {
        fun out()
    }


}
