/*
 * Holds the translation screen's LiveData: startTranslation hands this ViewModel to
 * TranslationsLoader, and translate reports its outcome through either translationLiveData or
 * fileNullLiveData.
 */
package com.mc.calendar.beginspring.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.calendar.client.core.vm.TranslationsLoader
import app.data.repository.TranslationRepository
import com.mc.calendar.beginspring.bean.base.ResultData
import com.mc.calendar.beginspring.ui.translation.TranslationBean
import com.mc.calendar.beginspring.ui.translation.TranslationResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.RequestBody

class TranslationViewModel(private val translationRepository: TranslationRepository) : ViewModel() {

    var translations = MutableLiveData<ArrayList<TranslationBean>>()
    val translationLiveData = MutableLiveData<TranslationResponse>()
    val fileNullLiveData = MutableLiveData<Boolean>()

    // 加载语言列表
    fun startTranslation() {
        TranslationsLoader(this).load()
    }

    // 图片翻译：成功时发出结果，任何失败时fileNullLiveData为true
    fun translate(token: String, map: HashMap<String, RequestBody>, part: MultipartBody.Part) {
        CoroutineScope(Dispatchers.Main).launch {
            val result = try {
                // The request runs on IO and the coroutine resumes on Main, so the LiveData values
                // below are set on the main thread.
                withContext(Dispatchers.IO) { translationRepository.getTranslation(token, map, part) }
            } catch (e: Exception) {
                ResultData.Error(e)
            }
            if (result is ResultData.Success) {
                translationLiveData.value = result.data
            } else {
                // setValue notifies observers even when the value is already true, so each failure
                // is delivered.
                fileNullLiveData.value = true
            }
        }
    }
}
