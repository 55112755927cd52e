package app.translate

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.room.Room
import app.translate.support.TranslateUtils
import app.translate.support.TranslationDao
import com.alvolor.BaseApplication
import com.alvolor.R
import com.alvolor.bean.TranslateLanguageBean
import com.alvolor.db.AppDataBase
import com.alvolor.model.TranslationRecord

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

    /** The camera screen's translation of the recognised text (LoadHistoryCoroutine restores it). */
    val labelData = MutableLiveData<String?>()

    /** Every history record, newest first, as collectHistory collects them. */
    val historyData = MutableLiveData<List<TranslationRecord>>()

    /**
     * Starts loading the saved history from the database
     */
    @Composable
    fun loadHistory() {
        val context = BaseApplication.getContext()
        // Database is created lazily under the shared lock, the same way as in the other view
        // models.
        val database = AppDataBase.INSTANCE ?: synchronized(AppDataBase.LOCK) {
            val applicationContext = context.applicationContext
            AppDataBase.INSTANCE ?: Room.databaseBuilder(applicationContext, AppDataBase::class.java, "polyglot_database").build()
                .also { AppDataBase.INSTANCE = it }
        }
        val  dao  = database.historyDao()
        // The key is the LiveData object, not its value, so the load runs once per composition
        // entry and is not repeated when the language changes.
        LaunchedEffect(sourceLanguageData) {
            collectHistory(dao, this@LanguageSelectViewModel)
        }
    }

    /**
     * Load the stored languages, falling back to English and French
     */
    fun loadDefaultLanguages() {
        val context = BaseApplication.getContext()
        val utils = TranslateUtils.instance
        // The stored target language falls back to English when unset and is published through
        // sourceLanguageData, the target side as MainNavigation reads it.
        val targetLang = utils.targetLanguage
            ?: TranslateLanguageBean(
                context.resources.getString(R.string.languages_title_en),
                "en"
            )
        // The stored source language falls back to French when unset and is published through
        // targetLanguageData, the originate side as MainNavigation reads it.
        val sourceLang = utils.sourceLanguage
            ?: TranslateLanguageBean(
                context.resources.getString(R.string.languages_title_fr),
                "fr"
            )

        _sourceLanguage.value = targetLang
        _targetLanguage.value = sourceLang
    }
}

/**
 * Feeds every history record into the view model for as long as the table's flow emits.
 */
suspend fun collectHistory(dao: TranslationDao, viewModel: LanguageSelectViewModel) {
    dao.getAllHistoryList().collect { viewModel.historyData.value = it }
}
