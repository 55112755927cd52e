package app.translate

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.crashreport.FeatureDispatcher
import app.modules.internal.AppContextHolder
import app.modules.internal.RoomDatabaseBuilder
import app.translate.support.TranslateUtils
import com.google.android.gms.tasks.TaskExecutors
import com.alvolor.R
import com.alvolor.bean.TranslateLanguageBean
import com.alvolor.db.AppDataBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TranslateViewModel3 : ViewModel() {
    val isLoading: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val translatedText: MutableLiveData<String> = MutableLiveData<String>()

    val sourceLanguage: MutableLiveData<TranslateLanguageBean> = MutableLiveData<TranslateLanguageBean>()
    val targetLanguage: MutableLiveData<TranslateLanguageBean> = MutableLiveData<TranslateLanguageBean>()

    /**
     * Success and failure callbacks run on the main thread. The complete listener has no executor
     * given.
     */
    fun translate(source: String, target: String, text: String) {
        val task = TranslateUtils.Companion.getInstance().translate2(source, target, text)
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, WebViewUpdater(29, this))
        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, FeatureDispatcher(10))
        task.addOnCompleteListener(CompleteListener(16, this))
    }

    /**
     * Falls back to an "auto" label with code "en" and to French "fr" when no defaults are stored.
     */
    fun loadDefaultLanguages() {
        val context: Context? = AppContextHolder.getContext()

        var sourceLang: TranslateLanguageBean? =
            TranslateUtils.Companion.getInstance().defaultSourceLanguage
        if (sourceLang == null) {
            // The context is needed only when a default is missing; a null context then throws.
            val defaultSource: String = context!!.resources.getString(R.string.language_auto)
            sourceLang = TranslateLanguageBean(defaultSource, "en")
        }

        var targetLang: TranslateLanguageBean? =
            TranslateUtils.Companion.getInstance().defaultTargetLanguage
        if (targetLang == null) {
            val defaultTarget: String = context!!.resources.getString(R.string.language_french)
            targetLang = TranslateLanguageBean(defaultTarget, "fr")
        }

        sourceLanguage.setValue(sourceLang)
        targetLanguage.setValue(targetLang)
    }

    /**
     * Swaps only when both stored defaults exist. It updates the LiveData and writes the swapped
     * pair back as the new defaults.
     */
    fun swapLanguages() {
        val newSource: TranslateLanguageBean? =
            TranslateUtils.Companion.getInstance().defaultTargetLanguage
        val newTarget: TranslateLanguageBean? =
            TranslateUtils.Companion.getInstance().defaultSourceLanguage

        if (newSource != null && newTarget != null) {
            sourceLanguage.setValue(newSource)
            targetLanguage.setValue(newTarget)

            TranslateUtils.Companion.getInstance().defaultSourceLanguage = newSource
            TranslateUtils.Companion.getInstance().defaultTargetLanguage = newTarget
        }
    }

    companion object {
        /**
         * Stores a translation with record type 4, creating the Room database "polyglot_database"
         * on first use.
         */
        fun saveTranslation(
            original: TranslateLanguageBean,
            target: TranslateLanguageBean,
            originalText: String,
            targetText: String
        ) {
            val context: Context? = AppContextHolder.getContext()
            var INSTANCE: AppDataBase? = AppDataBase.Companion.INSTANCE
            if (INSTANCE == null) {
                // The database is built and published to INSTANCE while holding the shared lock.
                synchronized(AppDataBase.Companion.LOCK) {
                    val db: AppDataBase? = RoomDatabaseBuilder.databaseBuilder(
                        context!!.getApplicationContext(),
                        AppDataBase::class.java,
                        "polyglot_database"
                    ).build()
                    INSTANCE = db
                    AppDataBase.Companion.INSTANCE = db
                }
            }

            // The write is launched on the IO dispatcher, so this returns before the record is
            // saved.
            CoroutineScope(Dispatchers.IO).launch { saveTranslationBlock(
                original,
                target,
                4,
                originalText,
                targetText,
                INSTANCE
            ) }
        }
    }
}
