/*
 * Navigation callbacks for VoiceTranslatorActivity, chosen by case index. Cases 0 and 3 or higher
 * close the screen and notify the main screen through AdManager's listener. Cases 1 and 2 open
 * LanguageListActivity for the source or the target language. They pass a side flag and the
 * current language code as extras.
 */
package app.ui.callbacks

import android.content.Intent
import app.ads.AdManager
import com.alvolor.ui.activity.LanguageListActivity
import com.alvolor.ui.activity.MainActivity
import com.alvolor.ui.activity.VoiceTranslatorActivity
import kotlin.jvm.internal.Lambda

class VoiceTranslatorNavigation(
    private val activity: VoiceTranslatorActivity,
    private val caseIndex: Int,
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        when (caseIndex) {
            // Closes the screen and notifies the main screen
            0 -> {
                activity.finish()
                // The main screen is only refreshed if the main listener is non-null. The cast
                // assumes that object is always a MainActivity.
                val mainActivity = AdManager.get().listener
                if (mainActivity != null) {
                    (mainActivity as MainActivity).onChildScreenClosed()
                }
            }
            // Source language handler
            1 -> {
                val languageBean =
                    activity
                        .getViewModel()
                        .sourceLanguage
                        .value
                // No list opens while the source language is unset.
                if (languageBean != null) {
                    val intent = Intent(activity, LanguageListActivity::class.java)
                    // true marks the source side; the target branch below sends false under the
                    // same key.
                    intent.putExtra("is_Originate_language", true)
                    // The current language code travels with the intent under language_code.
                    intent.putExtra("language_code", languageBean.languageCode)
                    activity.startActivity(intent)
                }
            }
            // Target language handler
            2 -> {
                val selectedLanguage =
                    activity
                        .getViewModel()
                        .targetLanguage
                        .value
                // A null target language leaves the screen where it is.
                if (selectedLanguage != null) {
                    val intent = Intent(activity, LanguageListActivity::class.java)
                    intent.putExtra("is_Originate_language", false)
                    intent.putExtra("language_code", selectedLanguage.languageCode)
                    activity.startActivity(intent)
                }
            }
            // Closes the screen and notifies the main screen
            else -> {
                // Behaves like case 0 for every index above 2.
                activity.finish()
                val mainActivity = AdManager.get().listener
                if (mainActivity != null) {
                    (mainActivity as MainActivity).onChildScreenClosed()
                }
            }
        }
    }
}
