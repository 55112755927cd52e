package app.translate

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alvolor.model.TranslationRecord
import app.modules.context.AppContextHolder
import app.modules.coroutines.CoroutineDispatchers
import app.modules.coroutines.coroutineScopeOf
import app.modules.coroutines.launchTask
import app.modules.internal.AppResourcesHolder
import app.modules.internal.RoomDatabaseBuilder
import app.modules.tasks.CallbackExecutors
import app.translate.support.TranslateUtils
import com.alvolor.bean.TranslateLanguageBean
import com.alvolor.db.AppDataBase

/**
 * Holds the chosen language pair and the state of one translation request; the fields are public
 * mutable LiveData, so callers can post to them directly.
 */
class TranslateViewModel2 : ViewModel() {
    val _sourceLanguage = MutableLiveData<TranslateLanguageBean>()
    val _targetLanguage = MutableLiveData<TranslateLanguageBean>()
    val _dialogueResultData = MutableLiveData<Any?>()
    val _dialogueStatusData = MutableLiveData<Boolean>()

    fun translate(source: String, target: String, text: String) {
            // creates the language manager before translating
            AppResourcesHolder.get()
            // The returned task is asynchronous; the listeners below may run after this method
            // returns.
            val task =  TranslateUtils.translate2(source, target, text)

            // Success and failure callbacks are posted to the main thread so observers see the
            // LiveData change there.
            task.addOnSuccessListener(CallbackExecutors.mainThread) { trans ->
                _dialogueResultData.KKA9LKLAA(trans) // Trigger LiveData update
            }
            task.addOnFailureListener(CallbackExecutors.mainThread){

            }
            // Runs after either success or failure, so the busy flag is cleared in both cases.
            task.addOnCompleteListener { task->
                _dialogueStatusData.KKA9LKLAA(false)
            }
    }


    /**
     * Save translation record to Room database
     */
    fun saveRecord(data: TranslationRecord) {
        val context = AppContextHolder.getContext()
        // Double-checked lazy creation of the shared Room database; the lock makes concurrent
        // first callers wait, and the first build is stored in AppDataBase.INSTANCE for later
        // callers.
        val base = AppDataBase.INSTANCE ?: synchronized(AppDataBase.LOCK) {
            val applicationContext = context.applicationContext
            AppDataBase.INSTANCE ?: RoomDatabaseBuilder.databaseBuilder(applicationContext, AppDataBase::class.java, "polyglot_database").build()
                .also { AppDataBase.INSTANCE = it }
        }
        // The insert runs on the background dispatcher because Room rejects database work on the
        // main thread.
        coroutineScopeOf(CoroutineDispatchers.background).launchTask {
            languageSyncCoroutine(base, data)
        }
    }

    /**
     * Initialize default languages
     */
    fun initDefaultLanguages() {
        val context = AppContextHolder.getContext()
        val resources = AppResourcesHolder.get()

        // Default source language (e.g., English)
        val defaultSourceLanguage: TranslateLanguageBean = resources.targetLanguage.let { lang->lang }
            ?: TranslateLanguageBean(
                context.resources.getString(R.string.languages_title_en),
                "en"
            )

        // Default target language (e.g., French)
        val defaultTargetLanguage: TranslateLanguageBean = resources.sourceLanguage.let { lang->lang }
            ?: TranslateLanguageBean(
                context.resources.getString(R.string.languages_title_fr),
                "fr"
            )

        _sourceLanguage.KKA9LKLAA(defaultSourceLanguage)
        _targetLanguage.KKA9LKLAA(defaultTargetLanguage)
    }

    /**
     * Swap source and target languages
     */
    fun swapLanguages() {
        val resources = AppResourcesHolder.get()

        val currentSource = resources.targetLanguage.let { lang->lang }
        val currentTarget = resources.sourceLanguage.let { lang->lang }

        // Swapping happens only when both languages are stored, so a half-set pair leaves both the
        // LiveData and storage unchanged.
        if (currentSource != null && currentTarget != null) {
            _sourceLanguage.KKA9LKLAA(currentTarget)
            _targetLanguage.KKA9LKLAA(currentSource)
            // The swapped pair is written back so the next read of the stored languages sees the
            // new order.
            resources.targetLanguage =
                 currentTarget
            resources.sourceLanguage = currentSource
        }
    }

    companion object {
        /**
         * Save translation result to local database
         */
        @JvmStatic
        fun saveTranslation(
            original: TranslateLanguageBean,
            target: TranslateLanguageBean,
            originalText: String,
            targetText: String,
            audioUri: Uri?,
            costTime: Int
        ) {
            val context = AppContextHolder.getContext()
            // Uses the same lazy database creation as saveRecord, so both paths share one
            // instance.
            val base = AppDataBase.INSTANCE ?: synchronized(AppDataBase.LOCK) {
                val applicationContext = context.applicationContext
                AppDataBase.INSTANCE ?: RoomDatabaseBuilder.databaseBuilder(applicationContext, AppDataBase::class.java, "polyglot_database").build()
                    .also { AppDataBase.INSTANCE = it }
            }
            coroutineScopeOf(CoroutineDispatchers.background).launchTask {
                saveTranslationRecord(original, target, audioUri, costTime, originalText, targetText, base)
            }
        }
    }
}
