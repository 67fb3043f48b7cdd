/*
 * Sealed result type: Success carries data, Error carries an exception, and ErrorMessage carries a
 * nullable message. A when over it therefore needs no else branch.
 */
package com.mc.calendar.beginspring.bean.base

sealed class ResultData<out T : Any> {
    data class Success<out T : Any>(val data: T) : ResultData<T>()
    data class Error(val exception: Exception) : ResultData<Nothing>()
    data class ErrorMessage(val message: String?) : ResultData<Nothing>()
}
