/*
 * Fetches the history rows for an id through the DAO and copies the first row's texts and
 * languages into the activity and its view model. The record is stored on activity.historyRecord
 * first, so a later language swap touches only the view model. Language codes are turned into
 * language objects through TranslateUtils.
 */
package app.ui.callbacks

import app.translate.support.TranslateUtils
import com.alvolor.ui.activity.TextTranslateActivity
import app.translate.support.TranslationDao
import com.alvolor.db.TranslationDaoImpl

// Loads a history entry and fills the screen with its texts and languages.
class TextTranslateHistoryCoroutine(
    private val activity: TextTranslateActivity,
    private val historyStore: TranslationDao,
    private val historyId: Int
) {
    suspend fun run() {
        val history =
            (historyStore as TranslationDaoImpl).getHistoryList(historyId)
        // first() throws when no record has that id.
        activity.historyRecord = history.first()
        activity.historyRecord?.let { translationRecord ->
            activity.inputText.value = translationRecord.sourceText
            // The stored target text goes into the view model, while the source text goes into the
            // activity's input state.
            activity.viewModel().translatedText.value = translationRecord.targetText
            val sourceLang = TranslateUtils.instance.findLanguageByCode(activity.historyRecord!!.sourceLanguageCode)
            val targetLang = TranslateUtils.instance.findLanguageByCode(activity.historyRecord!!.targetLanguageCode)
            activity.viewModel().sourceLanguage.value = sourceLang
            activity.viewModel().targetLanguage.value = targetLang
        }
    }
}
