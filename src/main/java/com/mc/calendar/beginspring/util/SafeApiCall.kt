/*
 * Returns the request's own result, turning any thrown Exception into ResultData.Error so callers
 * branch on the result; other Throwables still propagate.
 */
package com.mc.calendar.beginspring.util

import com.mc.calendar.beginspring.bean.base.ResultData

/**
 * 网络请求抛出的异常转成ResultData.Error
 */
suspend fun <T : Any> safeApiCall(call: suspend () -> ResultData<T>): ResultData<T> {
    return try {
        call()
    } catch (e: Exception) {
        ResultData.Error(e)
    }
}
