/*
 * Dialog anchored to the bottom of the screen, offering close, edit and delete icons. onCreate
 * inflates dialog_edit and makes it cancelable by back or by a tap outside. It then sets the
 * window to the bottom at full width and content height, and wires the icons. Edit and delete each
 * call the matching listener method before dismissing; with no listener set, they only dismiss.
 */
package com.mc.calendar.beginspring.ui.diary

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView

import com.mc.calendar.beginspring.R

/**
 * 修改，删除弹窗
 */
class EditDiaryDialog(private val activity: Activity) : Dialog(activity,R.style.BottomDialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_edit)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        val dialogWindow: Window = window!!
        val lp: WindowManager.LayoutParams = dialogWindow.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        initView()
    }

    private var mOnSelectClickListener: OnSelectClickListener? = null


    private fun initView() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        findViewById<ImageView>(R.id.iv_edit).setOnClickListener {
            mOnSelectClickListener?.onEdit()
            dismiss()
        }
        findViewById<ImageView>(R.id.iv_delete).setOnClickListener {
            mOnSelectClickListener?.onDelete()
            dismiss()
        }
    }

    /**
     * 点击修改、删除的接口
     * */
    interface OnSelectClickListener {
        fun onEdit()
        fun onDelete()
    }

    /**
     * 设置点击事件的方法
     * */
    fun setOnSelectClickListener(mOnSelectClickListener: OnSelectClickListener?) {
        // Accepts null, which clears the listener so that later edit and delete taps only close
        // the dialog.
        this.mOnSelectClickListener = mOnSelectClickListener
    }


}
