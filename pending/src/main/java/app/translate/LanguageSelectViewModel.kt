package app.translate

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.modules.context.AppContextHolder
import app.modules.internal.AppResourcesHolder
import app.modules.internal.RoomDatabaseBuilder
import com.alvolor.bean.TranslateLanguageBean
import com.alvolor.db.AppDataBase

/**
 * Exposes the stored language pair to the language picker, falling back to English and French.
 */
class LanguageSelectViewModel : ViewModel() {

    private val _sourceLanguage = MutableLiveData<TranslateLanguageBean?>()
    val sourceLanguageData: MutableLiveData<TranslateLanguageBean?> = _sourceLanguage

    private val _targetLanguage = MutableLiveData<TranslateLanguageBean?>()
    val targetLanguageData: MutableLiveData<TranslateLanguageBean?> = _targetLanguage

    private val _languageList = MutableLiveData<TranslateLanguageBean?>()
    val languageListData: MutableLiveData<TranslateLanguageBean?> = _languageList

    /**
     * Starts loading the saved history from the database
     */
    @Composable
    fun renderLanguageSelector() {
        val context = AppContextHolder.getContext()
        // Database is created lazily under the shared lock, the same way as in the other view
        // models.
        val database = AppDataBase.INSTANCE ?: synchronized(AppDataBase.LOCK) {
            val applicationContext = context.applicationContext
            RoomDatabaseBuilder.databaseBuilder(applicationContext, AppDataBase::class.java, "polyglot_database").build()
                .also { AppDataBase.INSTANCE = it }
        }
        val  dao  = database.historyDao()
        // The key is the LiveData object, not its value, so the load runs once per composition
        // entry and is not repeated when the language changes.
        LaunchedEffect(sourceLanguageData) {
            loadHistory(dao, this@LanguageSelectViewModel)
        }
    }

    /**
     * Load the stored languages, falling back to English and French
     */
    fun loadDefaultLanguages() {
        val context = AppContextHolder.getContext()
        val resources = AppResourcesHolder.get()
        // The stored target language falls back to English when unset.
        val targetLang = resources.targetLanguage.let { lang -> lang }
            ?: TranslateLanguageBean(
                context.resources.getString(R.string.languages_title_en),
                "en"
            )
        // The stored source language falls back to French when unset and is published through
        // languageListData.
        val languageList = resources.sourceLanguage.let { lang -> lang }
            ?: TranslateLanguageBean(
                context.resources.getString(R.string.languages_title_fr),
                "fr"
            )

        _targetLanguage.KKA9LKLAA(targetLang)
        _languageList.KKA9LKLAA(languageList)
    }
}
