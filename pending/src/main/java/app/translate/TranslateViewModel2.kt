/*
 * Translates text through TranslateUtils and saves records into the shared Room database.
 * translate publishes the result through _dialogueResultData and sets _dialogueStatusData to false
 * once the task ends. The language methods keep the two language LiveData fields in step with the
 * languages stored on TranslateUtils.instance, showing its targetLanguage as the source and its
 * sourceLanguage as the target. Each database write runs on a new IO coroutine, after the database
 * has been built once under AppDataBase.LOCK.
 */
package app.translate

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alvolor.model.TranslationRecord
import androidx.room.Room
import app.translate.support.TranslateUtils
import com.alvolor.BaseApplication
import com.alvolor.bean.TranslateLanguageBean
import com.alvolor.db.AppDataBase
import com.google.android.gms.tasks.TaskExecutors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TranslateViewModel2 : ViewModel() {
    val _sourceLanguage = MutableLiveData<TranslateLanguageBean>()
    val _targetLanguage = MutableLiveData<TranslateLanguageBean>()
    val _dialogueResultData = MutableLiveData<Any?>()
    val _dialogueStatusData = MutableLiveData<Boolean>()

    fun translate(source: String, target: String, text: String) {
            // creates the language manager before translating
            TranslateUtils.instance
            val task =  TranslateUtils.translate(source, target, text)

            // The listener runs on the main thread, so setValue is allowed here.
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD) { trans ->
                _dialogueResultData.setValue(trans) // Trigger LiveData update
            }
            task.addOnFailureListener(TaskExecutors.MAIN_THREAD){

            }
            // No executor is given, so this runs on the main thread, which is the Task default,
            // and it fires after success and failure alike.
            task.addOnCompleteListener { task->
                _dialogueStatusData.setValue(false)
            }
    }


    /**
     * Save translation record to Room database
     */
    fun saveRecord(data: TranslationRecord) {
        val context = BaseApplication.getContext()
        // Double-checked lazy creation of the shared Room database; the lock makes concurrent
        // first callers wait, and the first build is stored in AppDataBase.INSTANCE for later
        // callers.
        val base = AppDataBase.INSTANCE ?: synchronized(AppDataBase.LOCK) {
            val applicationContext = context.applicationContext
            AppDataBase.INSTANCE ?: Room.databaseBuilder(applicationContext, AppDataBase::class.java, "polyglot_database").build()
                .also { AppDataBase.INSTANCE = it }
        }
        // This scope is not viewModelScope, so clearing the ViewModel does not cancel the insert,
        // and saveRecord returns before the row is written.
        CoroutineScope(Dispatchers.IO).launch {
            insertHistoryRecord(base, data)
        }
    }

    /**
     * Initialize default languages
     */
    fun initDefaultLanguages() {
        val context = BaseApplication.getContext()
        val resources = TranslateUtils.instance

        // Default source language (e.g., English)
        val defaultSourceLanguage: TranslateLanguageBean = resources.targetLanguage
            ?: TranslateLanguageBean(
                context.resources.getString(R.string.languages_title_en),
                "en"
            )

        // Default target language (e.g., French)
        val defaultTargetLanguage: TranslateLanguageBean = resources.sourceLanguage
            ?: TranslateLanguageBean(
                context.resources.getString(R.string.languages_title_fr),
                "fr"
            )

        // The stored target language, or English, becomes the source side, and the stored source
        // language, or French, becomes the target. For example, with nothing stored, source shows
        // en and target shows fr.
        _sourceLanguage.setValue(defaultSourceLanguage)
        _targetLanguage.setValue(defaultTargetLanguage)
    }

    /**
     * Swap source and target languages
     */
    fun swapLanguages() {
        val resources = TranslateUtils.instance

        val currentSource = resources.targetLanguage
        val currentTarget = resources.sourceLanguage

        // Nothing changes unless both languages are stored. For example, with stored target en and
        // stored source fr, the LiveData source becomes fr and target becomes en, and the stored
        // values swap to match.
        if (currentSource != null && currentTarget != null) {
            _sourceLanguage.setValue(currentTarget)
            _targetLanguage.setValue(currentSource)
            resources.targetLanguage =
                 currentTarget
            resources.sourceLanguage = currentSource
        }
    }

    /**
     * Static, so callers without the ViewModel can save a translation.
     */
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
            val context = BaseApplication.getContext()
            // Uses the same lock-guarded lazy creation as saveRecord, so whichever path runs first
            // builds the single shared instance.
            val base = AppDataBase.INSTANCE ?: synchronized(AppDataBase.LOCK) {
                val applicationContext = context.applicationContext
                AppDataBase.INSTANCE ?: Room.databaseBuilder(applicationContext, AppDataBase::class.java, "polyglot_database").build()
                    .also { AppDataBase.INSTANCE = it }
            }
            // Runs without waiting, like saveRecord; the record fields and the database go to
            // saveTranslationRecord on an IO thread.
            CoroutineScope(Dispatchers.IO).launch {
                saveTranslationRecord(original, target, audioUri, costTime, originalText, targetText, base)
            }
        }
    }
}
