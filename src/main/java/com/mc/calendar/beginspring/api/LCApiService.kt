/*
 * Retrofit interface of suspend calls whose relative paths resolve against the base URL chosen by
 * LCRetrofitClient. Each method therefore only works through a client built for the matching
 * service type. Gson turns each response body into the declared return type.
 */
package com.mc.calendar.beginspring.api

import com.mc.calendar.beginspring.bean.ApiResponse
import com.mc.calendar.beginspring.bean.FeedbackBean
import com.mc.calendar.beginspring.bean.TodayHistoryBean
import com.mc.calendar.beginspring.bean.TokenBean
import com.mc.calendar.beginspring.ui.translation.TranslationResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface LCApiService {

    /**
     * The client-credentials grant type is fixed in the relative URL, so the call takes no
     * arguments.
     */
    @POST("oauth/2.0/token?grant_type=client_credentials")
    suspend fun getToken(): TokenBean

    /**
     * Multipart upload: params supplies named text parts, image supplies the file part, and the
     * access token goes in as a query parameter.
     */
    @Multipart
    @POST("file/2.0/mt/pictrans/v1")
    suspend fun getTranslation(
        @Query("access_token") token: String?,
        @PartMap params: HashMap<String, RequestBody>?,
        @Part image: MultipartBody.Part?
    ): ApiResponse<TranslationResponse>

    @POST("feedback")
    suspend fun getFeedResult(@Body bean: FeedbackBean): ApiResponse<String>

    /**
     * Each map entry becomes a query parameter. Retrofit rejects a null value inside a QueryMap,
     * so callers must drop null entries even though the value type allows them.
     */
    @GET("todayhistory/query")
    suspend fun getTodayHistoryList(@QueryMap params: HashMap<String, Any?>): TodayHistoryBean
}
