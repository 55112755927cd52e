/*
 * Holds the LiveData for a translation screen and fills it from a translation task and its
 * outcome. translate starts a TranslateUtils task and posts the translated text or the error
 * message from main-thread listeners. saveHistory writes a finished original and target pair to
 * AppDataBase on an IO coroutine.
 */
package app.translate

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.translate.support.TranslateUtils
import com.alvolor.BaseApplication
import com.google.android.gms.tasks.TaskExecutors
import com.alvolor.bean.TranslateLanguageBean
import com.alvolor.db.AppDataBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TranslateViewModel : ViewModel() {

    val inputText: MutableLiveData<String> = MutableLiveData()
    val translateError: MutableLiveData<String> = MutableLiveData()
    val translatedText: MutableLiveData<String> = MutableLiveData()
    val translating: MutableLiveData<Boolean> = MutableLiveData()

    fun translate(source: String, target: String, text: String) {
        TranslateUtils.instance
        val task = TranslateUtils.translate(source, target, text)
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD) {
            translatedText.postValue(it)
        }
        // A failure sets translateError to the exception's message.
        task.addOnFailureListener(TaskExecutors.MAIN_THREAD) { translateError.postValue(it.message) }
        // The complete listener fires after both success and failure, so translating goes back to
        // false either way.
        task.addOnCompleteListener {
            translating.postValue(false)
        }
    }

    companion object {

        fun saveHistory(
            original: TranslateLanguageBean,
            target: TranslateLanguageBean,
            originalText: String,
            targetText: String
        ) {
            val context = BaseApplication.getContext()
            val localDataBase = AppDataBase.getDatabase(context)
            // This scope is made per call and is not tied to the ViewModel, so the insert carries
            // on after the screen is cleared.
            CoroutineScope(Dispatchers.IO).launch {
                // createTime and updateTime each read the clock separately, so they can differ by
                // a millisecond.
                val entity = TranslationHisEntity(
                    createTime = System.currentTimeMillis(),
                    updateTime = System.currentTimeMillis(),
                    bean = TranslateHisBean(
                        original = original,
                        target = target,
                        originalText = originalText,
                        targetText = targetText,
                    )
                )
                localDataBase.translationDao().insert(entity)
            }
        }
    }
}
