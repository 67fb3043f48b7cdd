package app.calendar.client.core.vm

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import com.mc.calendar.beginspring.bean.FeedbackBean
import com.mc.calendar.beginspring.bean.base.ResultData
import com.mc.calendar.beginspring.vm.QHFeedbackViewModel
import kotlinx.coroutines.withContext

class FeedbackFetcher(private val viewModel: QHFeedbackViewModel, private val bean: FeedbackBean) {

    suspend fun fetch() {
        // The repository call runs on the Dispatchers.IO context. The result is handled back on
        // the caller's context.
        val data = withContext(Dispatchers.IO) {
            viewModel.feedbackRepository.submitFeedback(bean)
        }

        // Only a success is posted. An error leaves feedbackLiveData as it was.
        if (data is ResultData.Success<String>) {
            (viewModel.feedbackLiveData as MutableLiveData<String>).value = data.data
        }
    }
}
