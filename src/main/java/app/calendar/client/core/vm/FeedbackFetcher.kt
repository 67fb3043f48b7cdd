package app.calendar.client.core.vm

import OooO0o0.OooOOo.o00Oo0
import OooO0oo.OooO00o.o00000
import com.mc.calendar.beginspring.bean.FeedbackBean
import com.mc.calendar.beginspring.bean.base.ResultData
import com.mc.calendar.beginspring.vm.QHFeedbackViewModel
import kotlinx.coroutines.withContext

class FeedbackFetcher(private val viewModel: QHFeedbackViewModel, private val bean: FeedbackBean) {

    suspend fun fetch() {
        // The repository call runs on the o00000.OooO0O0 context. The result is handled back on
        // the caller's context.
        val data = withContext(o00000.OooO0O0) {
            viewModel.feedbackRepository.submitFeedback(bean)
        }

        // Only a success is posted. An error leaves feedbackLiveData as it was.
        if (data is ResultData.Success<String>) {
            (viewModel.feedbackLiveData as o00Oo0<String>).OooOO0(data.data)
        }
    }
}
