/*
 * Starts the feedback submission on the main dispatcher through FeedbackFetcher, which receives
 * this ViewModel; QHProtectActivityLC toasts each String feedbackLiveData emits. The field is
 * exposed as read-only LiveData over a MutableLiveData.
 */
package com.mc.calendar.beginspring.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.calendar.client.core.vm.FeedbackFetcher
import app.data.repository.FeedbackRepository
import com.mc.calendar.beginspring.bean.FeedbackBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class QHFeedbackViewModel(val feedbackRepository: FeedbackRepository) : ViewModel() {

    val feedbackLiveData: LiveData<String> = MutableLiveData()

    // 提交反馈
    fun submitFeedback(bean: FeedbackBean) {
        CoroutineScope(Dispatchers.Main).launch {
            FeedbackFetcher(this@QHFeedbackViewModel, bean).fetch()
        }
    }
}
