/*
 * Fetches history for a position from the DAO. When a record comes back, copies its texts,
 * language beans and image path into the activity and its view model.
 */
package app.ui.callbacks

import android.net.Uri
import com.alvolor.ui.activity.CameraTranslateActivity
import app.translate.support.TranslationDao
import com.alvolor.model.TranslationRecord
import app.translate.support.TranslateUtils
import kotlinx.coroutines.CoroutineScope

/**
 * Loads a camera-translation history entry and restores the activity's text,
 * languages and image from it.
 */
internal class LoadHistoryCoroutine(
    private val activity: CameraTranslateActivity,
    private val repository: TranslationDao,
    private val position: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val entities = repository.getHistoryList(this.position)
        // Only the first entity is used; an empty list sets translationRecord to null and leaves
        // everything else unchanged.
        activity.translationRecord = entities.firstOrNull()
        if (activity.translationRecord != null) {
            activity.sourceText.value = activity.translationRecord!!.sourceText
            val selectedPic = activity.getViewModel().labelData
            // The target text goes into the view model's labelData, not into a field of the
            // activity.
            selectedPic.value = activity.translationRecord!!.targetText

            val fromLangCode = activity.translationRecord!!.sourceLanguageCode
            val toLangCode = activity.translationRecord!!.targetLanguageCode

            val manager = TranslateUtils.instance
            // Each code is looked up on its own, and both results are written as returned.
            val fromBean = manager.findLanguageByCode(fromLangCode)
            val toBean = manager.findLanguageByCode(toLangCode)

            activity.getViewModel().sourceLanguageData.value = fromBean
            activity.getViewModel().targetLanguageData.value = toBean

            activity.imageUri = Uri.parse(activity.translationRecord!!.filePath)
        }
    }
}
