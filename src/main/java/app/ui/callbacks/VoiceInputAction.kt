/*
 * Holds the voice input screen's click handlers, chosen by kind. They close the screen, open the
 * language list for the source or the target language, swap the languages, clear the recognised
 * text, or open the voice translator with that text.
 */
package app.ui.callbacks

import android.content.Intent
import android.text.TextUtils
import app.ads.AdManager
import com.alvolor.ui.activity.LanguageListActivity
import com.alvolor.ui.activity.MainActivity
import com.alvolor.ui.activity.VoiceInputActivity
import com.alvolor.ui.activity.VoiceTranslatorActivity

class VoiceInputAction(val activity: VoiceInputActivity, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                activity.finish()
                // After the screen finishes, the ad manager's listener, if there is one, is told
                // that a child screen closed. A listener that is not a MainActivity throws
                // ClassCastException.
                val listener = AdManager.get().listener ?: return
                (listener as MainActivity).onChildScreenClosed()
            }
            1 -> {
                // Nothing opens until a source language is set. The extras mark the list as
                // choosing the source language and preselect the current code.
                val originalLanguage = activity.viewModel.sourceLanguage.value ?: return
                val intent = Intent(activity, LanguageListActivity::class.java)
                intent.putExtra("is_Originate_language", true)
                intent.putExtra("language_code", originalLanguage.languageCode)
                activity.startActivity(intent)
            }
            2 -> {
                activity.viewModel.swapLanguages()
            }
            3 -> {
                // This mirrors kind 1 for the target language, with the flag set to false.
                val translateLanguage = activity.viewModel.targetLanguage.value ?: return
                val intent = Intent(activity, LanguageListActivity::class.java)
                intent.putExtra("is_Originate_language", false)
                intent.putExtra("language_code", translateLanguage.languageCode)
                activity.startActivity(intent)
            }
            4 -> activity.voiceText.value = ""
            5 -> {
                // TextUtils.isEmpty treats null like an empty string, so neither one opens the
                // translator.
                if (!TextUtils.isEmpty(activity.voiceText.value)) {
                    val intent = Intent(activity, VoiceTranslatorActivity::class.java)
                    intent.putExtra("voice_content", activity.voiceText.value)
                    activity.startActivity(intent)
                }
            }
            else -> {
                // Any other kind repeats the close behaviour of kind 0.
                activity.finish()
                val listener = AdManager.get().listener ?: return
                (listener as MainActivity).onChildScreenClosed()
            }
        }
    }
}
