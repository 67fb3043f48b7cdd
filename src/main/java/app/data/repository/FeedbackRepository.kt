/*
 * Submits feedback through a FeedbackRequest built on the injected remote data source, with the
 * call wrapped by safeApiCall; a null argument throws NullPointerException inside that block.
 */
package app.data.repository

import app.calendar.client.core.repository.datasource.FeedbackRequest
import app.calendar.client.core.repository.datasource.RemoteDataSource

import com.mc.calendar.beginspring.bean.FeedbackBean
import com.mc.calendar.beginspring.bean.base.ResultData
import com.mc.calendar.beginspring.util.safeApiCall

class FeedbackRepository(private val feedbackRemoteTDataSource: RemoteDataSource) {

    // 提交反馈
    suspend fun submitFeedback(data: FeedbackBean?): ResultData<String> {
        return safeApiCall {
            FeedbackRequest(feedbackRemoteTDataSource, data!!)()
        }
    }
}
