/*
 * Runs one click action of the camera translate screen each time it is invoked. The language
 * actions read the view model's current value and hand it to the language list through intent
 * extras. The closing actions finish the activity and then notify the listener held by AdManager.
 */
package app.ui.callbacks

import android.content.Intent
import com.alvolor.bean.TranslateLanguageBean
import com.alvolor.ui.activity.CameraTranslateActivity
import com.alvolor.ui.activity.LanguageListActivity
import com.alvolor.ui.activity.MainActivity
import app.ads.AdManager
import kotlin.jvm.internal.Lambda

/**
 * Click actions of the camera translate screen, selected by `kind`:
 *
 * | kind  | Body                                                        |
 * |-------|-------------------------------------------------------------|
 * | 0     | finish() and notify the registered main activity            |
 * | 1     | open LanguageListActivity for the source language           |
 * | 2     | open LanguageListActivity for the target language           |
 * | other | same as 0                                                   |
 */
class LanguagePickerAction(
    @JvmField val activity: CameraTranslateActivity,
    @JvmField val kind: Int,
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                activity.finish()
                // A null listener skips notification. A non-null listener is cast to MainActivity
                // before onChildScreenClosed is called.
                val callback = AdManager.get().listener
                if (callback != null) {
                    (callback as MainActivity).onChildScreenClosed()
                }
            }
            1 -> {
                // If the source language has no value yet, the click returns without starting
                // anything.
                val sourceLang = activity.getViewModel().sourceLanguageData.value ?: return
                val intent = Intent(activity, LanguageListActivity::class.java)
                // This boolean extra tells the list which side is being picked: true here, false
                // for kind 2. The language_code extra carries the current selection.
                intent.putExtra("is_Originate_language", true)
                intent.putExtra("language_code", sourceLang.languageCode)
                activity.startActivity(intent)
            }
            2 -> {
                // If the target language is still null, the click is ignored, just as it is for
                // the source language.
                val targetLang = activity.getViewModel().targetLanguageData.value ?: return
                val intent = Intent(activity, LanguageListActivity::class.java)
                intent.putExtra("is_Originate_language", false)
                intent.putExtra("language_code", targetLang.languageCode)
                activity.startActivity(intent)
            }
            else -> {
                // This fallback repeats kind 0, so any kind other than 1 or 2 closes the screen.
                activity.finish()
                val callback = AdManager.get().listener
                if (callback != null) {
                    (callback as MainActivity).onChildScreenClosed()
                }
            }
        }
    }
}
