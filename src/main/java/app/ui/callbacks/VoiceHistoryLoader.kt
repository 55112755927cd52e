/*
 * Loads one saved translation, chosen by index, from the DAO inside a coroutine and restores it
 * into the voice translator screen. It restores the input text, the translated text, and the
 * source and target languages, which it looks up by their stored codes.
 */
package app.ui.callbacks

import app.translate.support.TranslateUtils
import app.translate.support.TranslationDao
import com.alvolor.ui.activity.VoiceTranslatorActivity
import kotlinx.coroutines.CoroutineScope

class VoiceHistoryLoader(
    private val activity: VoiceTranslatorActivity,
    private val historyStore: TranslationDao,
    private val index: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val records = historyStore.getHistoryList(index)
        // Only the first record is kept. An empty result leaves historyRecord null and changes
        // nothing else.
        activity.historyRecord = records.firstOrNull()
        if (activity.historyRecord != null) {
            activity.inputText = activity.historyRecord!!.sourceText
            activity.getViewModel().translatedText.value = activity.historyRecord!!.targetText

            // The stored codes are turned back into language beans through TranslateUtils before
            // the view model is updated.
            val originateBean = TranslateUtils.instance.findLanguageByCode(activity.historyRecord!!.sourceLanguageCode)
            val targetBean = TranslateUtils.instance.findLanguageByCode(activity.historyRecord!!.targetLanguageCode)

            activity.getViewModel().sourceLanguage.value = originateBean
            activity.getViewModel().targetLanguage.value = targetBean
        }
    }
}
