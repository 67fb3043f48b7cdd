package app.data.repository

import app.calendar.client.core.repository.datasource.RemoteDataSource

import okhttp3.MultipartBody
import okhttp3.RequestBody

import com.mc.calendar.beginspring.bean.base.ResultData
import com.mc.calendar.beginspring.ui.translation.TranslationResponse

import java.util.HashMap

/**
 * 翻译仓库类
 * 通过构造函数注入依赖的远程数据源
 */
class TranslationRepository(private val remoteDataSource: RemoteDataSource) {

    /**
     * 调用远程数据源获取翻译结果
     * @return 返回ResultData封装的翻译结果
     */
    suspend fun getTranslation(
        token: String?,
        params: HashMap<String, RequestBody>?,
        image: MultipartBody.Part?
    ): ResultData<TranslationResponse> {
        // Pure delegation: token, params and image go to the data source unchanged, null
        // included, and its ResultData is returned as is.
        return remoteDataSource.getTranslation(token, params, image)
    }
}
