/*
 * Binds a data source and feedback bean; invoking the object submits that bean and returns its
 * result.
 */
package app.calendar.client.core.repository.datasource

import com.mc.calendar.beginspring.bean.FeedbackBean
import com.mc.calendar.beginspring.bean.base.ResultData

class FeedbackRequest(
    private val dataSource: RemoteDataSource,
    private val bean: FeedbackBean
) {
    suspend operator fun invoke(): ResultData<String> {
        return dataSource.requestFeedback(bean)
    }
}
