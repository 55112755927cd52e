/*
 * Drives text translation for a screen, exposing the chosen languages, the result text and a
 * loading flag as LiveData. Languages come from the shared TranslateUtils instance, with defaults
 * built from string resources, and swapping updates both the LiveData and that instance. A request
 * runs through TranslateUtils, and on success the result is published and then saved to the Room
 * history in the background. The database is created on first save and shared through
 * AppDataBase.INSTANCE.
 */
package app.translate

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.room.Room
import app.translate.support.TranslateUtils
import com.alvolor.BaseApplication
import com.google.android.gms.tasks.TaskExecutors
import com.alvolor.R
import com.alvolor.bean.TranslateLanguageBean
import com.alvolor.db.AppDataBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TextTranslateViewModel : ViewModel() {
    val isLoading: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val translatedText: MutableLiveData<String> = MutableLiveData<String>()

    val sourceLanguage: MutableLiveData<TranslateLanguageBean> = MutableLiveData<TranslateLanguageBean>()
    val targetLanguage: MutableLiveData<TranslateLanguageBean> = MutableLiveData<TranslateLanguageBean>()

    fun translate(source: String, target: String, text: String, type: Int = 1) {
        // The language beans are read when the request starts, so a change made while it runs does
        // not affect the saved record.
        val original = sourceLanguage.value
        val targetBean = targetLanguage.value
        val task = TranslateUtils.translate(source, target, text)
        // Each finished translation is shown and kept in the history.
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD) {
            translatedText.value = it
            // This throws if either language LiveData was never set, for example if
            // loadDefaultLanguages was not called first.
            saveTranslation(original!!, targetBean!!, text, it!!, type)
        }
        // On failure, translatedText keeps its previous value.
        task.addOnFailureListener(TaskExecutors.MAIN_THREAD) { }
        // This runs after either success or failure, so the loading flag always clears; nothing
        // here sets it to true.
        task.addOnCompleteListener { isLoading.value = false }
    }

    /**
     * A null stored choice falls back to a bean built from a string resource with code "en" or
     * "fr". These defaults are not written back to TranslateUtils.
     */
    fun loadDefaultLanguages() {
        val context: Context? = BaseApplication.getContext()

        var sourceLang: TranslateLanguageBean? =
            TranslateUtils.instance.sourceLanguage
        if (sourceLang == null) {
            val defaultSource: String = context!!.resources.getString(R.string.language_auto)
            sourceLang = TranslateLanguageBean(defaultSource, "en")
        }

        var targetLang: TranslateLanguageBean? =
            TranslateUtils.instance.targetLanguage
        if (targetLang == null) {
            val defaultTarget: String = context!!.resources.getString(R.string.language_french)
            targetLang = TranslateLanguageBean(defaultTarget, "fr")
        }

        sourceLanguage.setValue(sourceLang)
        targetLanguage.setValue(targetLang)
    }

    /**
     * Reads the stored pair from TranslateUtils rather than from the LiveData, and does nothing
     * unless both are set. For example, source en and target fr become source fr and target en, in
     * both places.
     */
    fun swapLanguages() {
        val newSource: TranslateLanguageBean? =
            TranslateUtils.instance.targetLanguage
        val newTarget: TranslateLanguageBean? =
            TranslateUtils.instance.sourceLanguage

        if (newSource != null && newTarget != null) {
            sourceLanguage.setValue(newSource)
            targetLanguage.setValue(newTarget)

            TranslateUtils.instance.sourceLanguage = newSource
            TranslateUtils.instance.targetLanguage = newTarget
        }
    }

    companion object {
        /**
         * Stores a translation as a record of the given type (1 text, 4 voice), creating the Room
         * database "polyglot_database" on first use.
         */
        fun saveTranslation(
            original: TranslateLanguageBean,
            target: TranslateLanguageBean,
            originalText: String,
            targetText: String,
            type: Int
        ) {
            val context: Context? = BaseApplication.getContext()
            // The instance is checked without the lock first, then checked again inside it, so two
            // callers racing here build only one database.
            var database: AppDataBase? = AppDataBase.INSTANCE
            if (database == null) {
                synchronized(AppDataBase.LOCK) {
                    val db: AppDataBase? = AppDataBase.INSTANCE ?: Room.databaseBuilder(
                        context!!.getApplicationContext(),
                        AppDataBase::class.java,
                        "polyglot_database"
                    ).build()
                    database = db
                    AppDataBase.INSTANCE = db
                }
            }

            // The insert runs on the IO dispatcher in a new scope that the view model does not
            // own, so it is not cancelled when the view model is cleared, and this method returns
            // before the write finishes.
            CoroutineScope(Dispatchers.IO).launch { saveTranslationCoroutine(
                original,
                target,
                type,
                originalText,
                targetText,
                database!!
            ) }
        }
    }
}
