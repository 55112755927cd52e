/*
 * Holds the language lists and download flag for a language picker, and marks the entries whose
 * code matches as selected.
 */
package app.translate

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alvolor.bean.TranslateLanguageBean

class LanguageViewModel : ViewModel() {
    val downloading = MutableLiveData<Boolean?>()
    val downloadLanguageList = MutableLiveData<List<TranslateLanguageBean>?>()
    val languageList = MutableLiveData<List<TranslateLanguageBean>?>()

    fun selectLanguageByCode(code: String) {
        val mutableList = languageList.value
        // An unset or empty list is left as it is.
        if (mutableList != null && mutableList.isNotEmpty()) {
            // Observers get null here before the updated list, so they must accept a null value.
            languageList.value = null // Clear
            mutableList.forEach {
                it.isSelector = TextUtils.equals(code, it.code)
            }
            languageList.value = mutableList // Trigger LiveData
        }
    }
}
