/*
 * Builds one Retrofit-backed LCApiService per instance. The type argument picks the base URL. An
 * OkHttp client with 30-second connect and read timeouts and a header interceptor carries the
 * calls, and Gson converts the bodies.
 */
package com.mc.calendar.beginspring.api;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * type 1：翻译（token、图片翻译）与意见反馈服务；type 2：历史上的今天服务。
 * 服务地址是设置项（系统属性 lc.api.translation / lc.api.history），默认为正式服务。
 */
public class LCRetrofitClient {
    public static final String TRANSLATION_URL = "https://aip.baidubce.com/";
    public static final String HISTORY_URL = "https://api.jisuapi.com/";

    private final LCApiService service;

    public LCRetrofitClient(int type) {
        // Only type 2 selects the history service; every other value, including 0 or a negative
        // number, gets the translation URL. A system property of the matching name overrides the
        // default. For example, type 2 with lc.api.history unset yields HISTORY_URL.
        String baseUrl = type == 2 ? System.getProperty("lc.api.history", HISTORY_URL)
                : System.getProperty("lc.api.translation", TRANSLATION_URL);
        // Header map handed to LCHttpCommonInterceptor; it holds only an Accept value asking for
        // JSON.
        Map<String, Object> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new LCHttpCommonInterceptor(headers))
                .build();
        // Retrofit throws here if the base URL has a path that does not end in '/', so an
        // overriding property value must keep the trailing slash.
        service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(LCApiService.class);
    }

    public LCApiService getService() {
        return service;
    }
}
