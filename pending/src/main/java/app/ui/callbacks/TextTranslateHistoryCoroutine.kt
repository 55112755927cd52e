package app.ui.callbacks

import app.translate.support.LanguageSettings
import com.alvolor.ui.activity.TextTranslateActivity
import app.translate.support.TranslationDao
import com.alvolor.db.TranslationDaoImpl
import kotlinx.coroutines.flow.first

// Loads a history entry and fills the screen with its texts and languages.
class TextTranslateHistoryCoroutine(
    private val activity: TextTranslateActivity,
    private val historyStore: TranslationDao,
    private val historyId: Int
) {
    /**
     * The cast makes this throw for any TranslationDao other than TranslationDaoImpl.
     */
    suspend fun run() {
        val history =
            (historyStore as TranslationDaoImpl).getHistoryList(historyId)
        // first() suspends until the flow emits, and throws if the flow completes without a value.
        activity.historyRecord = history.first()
        activity.historyRecord?.let { translationRecord ->
            activity.languageCode.value = translationRecord.text
            activity.viewModel().translationResult.value = translationRecord.translation
            // The looked-up languages are assigned even if they come back null, which clears the
            // selection on screen.
            val sourceLang = LanguageSettings.instance.findLanguageByCode(activity.historyRecord!!.sourceCode)
            val targetLang = LanguageSettings.instance.findLanguageByCode(activity.historyRecord!!.targetCode)
            activity.viewModel().sourceLanguage.value = sourceLang
            activity.viewModel().targetLanguage.value = targetLang
        }
    }
}
