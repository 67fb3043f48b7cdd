/*
 * Feedback screen: the submit button reads the content and contact fields at click time and hands
 * them to the ViewModel as a FeedbackBean, and each message posted to feedbackLiveData is shown as
 * a short toast.
 */
package com.mc.calendar.beginspring.ui.mine

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import com.mc.calendar.beginspring.R
import com.mc.calendar.beginspring.bean.FeedbackBean
import com.mc.calendar.beginspring.ui.base.LCLCBaseVMWWActivity
import com.mc.calendar.beginspring.util.ToastUtils
import com.mc.calendar.beginspring.vm.QHFeedbackViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * 设置：意见反馈
 */
class QHProtectActivityLC : LCLCBaseVMWWActivity<QHFeedbackViewModel>() {

    override fun setLayoutId(): Int = R.layout.activity_protect

    override fun initVM(): QHFeedbackViewModel = getViewModel()

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<Button>(R.id.btn_feedback_submit).setOnClickListener {
            val content = findViewById<EditText>(R.id.et_feedback_content).text.toString()
            val contact = findViewById<EditText>(R.id.et_feedback_contact).text.toString()
            // No checks here: empty fields go out as empty strings, and each tap submits again.
            mViewModel.submitFeedback(FeedbackBean(content, contact))
        }
    }

    override fun initData() {
    }

    override fun startObserve() {
        mViewModel.feedbackLiveData.observe(this) {
            ToastUtils.showShort(it)
        }
    }
}
