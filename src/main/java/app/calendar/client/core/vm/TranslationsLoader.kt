package app.calendar.client.core.vm

import androidx.lifecycle.MutableLiveData
import com.mc.calendar.beginspring.ui.translation.TranslationBean
import com.mc.calendar.beginspring.vm.TranslationViewModel

class TranslationsLoader(private val viewModel: TranslationViewModel) {
    fun load() {
        // Each load replaces translations with a new MutableLiveData, so observers of the earlier instance
        // see nothing from this call.
        viewModel.translations = MutableLiveData()
        // Blank entries sit at both ends of the language list
        val list = arrayListOf(
            TranslationBean("", ""),
            TranslationBean("自动检测", "auto"),
            TranslationBean("英语", "en"),
            TranslationBean("中文", "zh"),
            TranslationBean("日语", "jp"),
            TranslationBean("韩语", "kor"),
            TranslationBean("葡萄牙语", "pt"),
            TranslationBean("法语", "fra"),
            TranslationBean("德语", "de"),
            TranslationBean("意大利语", "it"),
            TranslationBean("西班牙", "spa"),
            TranslationBean("俄语", "ru"),
            TranslationBean("荷兰语", "nl"),
            TranslationBean("马来语", "may"),
            TranslationBean("瑞典语", "swe"),
            TranslationBean("印尼语", "id"),
            TranslationBean("波兰语", "pl"),
            TranslationBean("罗马尼亚语", "rom"),
            TranslationBean("土耳其语", "tr"),
            TranslationBean("希腊语", "el"),
            TranslationBean("匈牙利语", "hu"),
            TranslationBean("", ""),
        )
        // The list has 22 entries. Index 1 is auto, and the 19 languages run from index 2 through
        // 20 between the blank ends.
        viewModel.translations.value = list
    }
}
