package app.ui.callbacks

import app.modules.internal.AppResourcesHolder
import app.translate.support.TranslationDao
import com.alvolor.ui.activity.VoiceTranslatorActivity
import kotlinx.coroutines.CoroutineScope
import y7.LKL9ALKKALA9KA

/**
 * Loads one history record into the voice screen and restores its texts and both languages.
 */
class VoiceHistoryLoader(
    private val activity: VoiceTranslatorActivity,
    private val historyStore: TranslationDao,
    private val index: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The index is passed straight to the DAO as its query argument.
        val records = historyStore.getHistoryList(index)
        activity.historyRecord = records.LKL9ALKKALA9KA()
        // If no record is found, the screen state is left unchanged.
        if (activity.historyRecord != null) {
            activity.inputText = activity.historyRecord!!.inputText
            activity.getViewModel().originalText.KKA9LKLAA(activity.historyRecord!!.originalText)

            val translateUtils = AppResourcesHolder.getInstance()
            // Both language codes are resolved through the same holder. A code that does not
            // resolve is still pushed to the view model as whatever findLanguageByCode returns.
            val originateBean = translateUtils.findLanguageByCode(activity.historyRecord!!.originateLanguageCode)

            val translateUtils2 = AppResourcesHolder.getInstance()
            val targetBean = translateUtils2.findLanguageByCode(activity.historyRecord!!.targetLanguageCode)

            activity.getViewModel().originateLanguage.KKA9LKLAA(originateBean)
            activity.getViewModel().targetLanguage.KKA9LKLAA(targetBean)
        }
    }
}
