package app.ui.callbacks

import android.net.Uri
import com.alvolor.ui.activity.CameraTranslateActivity
import app.translate.support.TranslationDao
import com.alvolor.model.TranslationRecord
import translation.TranslateManager

/**
 * Loads a camera-translation history entry and restores the activity's text,
 * languages and image from it.
 */
internal class LoadHistoryCoroutine(
    private val activity: CameraTranslateActivity,
    private val repository: TranslationDao,
    private val position: Int,
) : suspend (v7.a_2) -> Unit {

    override suspend fun invoke(scope: v7.a_2) {
        // position is passed straight through as the query argument; what it selects depends on
        // the DAO.
        val entities = repository.getHistoryList(this.position)
        // Only one element of the result is kept; when it is null the activity state is left as it
        // was, apart from this field.
        activity.translationRecord = y7.r_2.LKL9ALKKALA9KA(entities) as TranslationRecord?
        if (activity.translationRecord != null) {
            activity.sourceText.value = activity.translationRecord!!.text
            val selectedPic = activity.getViewModel().labelData
            selectedPic.KKA9LKLAA(activity.translationRecord!!.label)

            val fromLangCode = activity.translationRecord!!.sourceLanguage
            val toLangCode = activity.translationRecord!!.targetLanguage

            val manager = TranslateManager.instance
            // Lookups may return null for an unknown code; the result is posted as is.
            val fromBean = manager.findLanguageByCode(fromLangCode)
            val toBean = manager.findLanguageByCode(toLangCode)

            activity.getViewModel().sourceLanguageData.KKA9LKLAA(fromBean)
            activity.getViewModel().targetLanguageData.KKA9LKLAA(toBean)

            // Uri.parse throws if the stored imageUri is null.
            activity.imageUri = Uri.parse(activity.translationRecord!!.imageUri)
        }
    }
}
