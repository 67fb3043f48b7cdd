/*
 * Calls the remote service for translation and feedback, turning each raw response into a
 * ResultData success or error by checking its status code.
 */
package app.calendar.client.core.repository.datasource

import okhttp3.MultipartBody
import okhttp3.RequestBody
import com.mc.calendar.beginspring.api.LCRetrofitClient
import com.mc.calendar.beginspring.bean.FeedbackBean
import com.mc.calendar.beginspring.bean.base.ResultData
import com.mc.calendar.beginspring.ui.translation.TranslationResponse
import com.mc.calendar.beginspring.util.ObjectUtils
import java.io.IOException

class RemoteDataSource {

    suspend fun getTranslation(token: String?, params: HashMap<String, RequestBody>?, image: MultipartBody.Part?): ResultData<TranslationResponse> {
        val response = LCRetrofitClient(1).getService().getTranslation(token, params, image)
        // Translation treats code 0 as success, unlike feedback, which expects 200.
        return if (response.code == 0) {
            // A zero code with empty data still yields an error message.
            if (!ObjectUtils.isEmpty(response.data)) ResultData.Success(response.data)
            else ResultData.ErrorMessage("failed to translation")
        } else ResultData.ErrorMessage(response.message)
    }

    suspend fun requestFeedback(bean: FeedbackBean): ResultData<String> {
        val response = LCRetrofitClient(1).getService().getFeedResult(bean)
        // Any code other than 200 becomes an IOException with the server message appended directly
        // after the text.
        return if (response.code == 200) ResultData.Success(response.data) else ResultData.Error(IOException("Failed to get feedback${response.message}"))
    }
}
