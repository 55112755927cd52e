/*
 * Handles clicks on the word book screen. Markers 0 and 1 close the screen and tell the main
 * screen, registered as AdManager's listener, that a child screen has closed. Any other marker
 * reads the current search text aloud in the target language.
 */
package app.ui.callbacks

import android.text.TextUtils
import app.ads.AdManager
import app.translate.support.TextToSpeechPlayer
import app.translate.support.TranslateUtils
import com.alvolor.ui.activity.MainActivity
import com.alvolor.ui.activity.WordBookActivity

class WordBookClickAction(
    val activity: WordBookActivity,
    val marker: Int,
) : () -> Unit {
    override operator fun invoke() {
        when (marker) {
            0, 1 -> {
                // finish is called before the listener is told, so the main screen hears about the
                // close while this screen is finishing.
                this.activity.finish()
                val listener = AdManager.get().listener
                // The listener is cast to MainActivity without a type check, so only a
                // MainActivity may be registered as the main listener.
                if (listener != null) {
                    (listener as MainActivity).onChildScreenClosed()
                }
            }
            else -> {
                // The search text is read once and used for the empty check and for speaking.
                val searchQuery = this.activity.viewModel.searchQuery.value
                // An empty or null query speaks nothing and leaves isTranslating unchanged.
                if (!TextUtils.isEmpty(searchQuery)) {
                    if (TranslateUtils.instance.targetLanguage != null) {
                        // isTranslating is set only when speech is actually requested, which needs
                        // both a query and a target language.
                        this.activity.isTranslating = true
                        TextToSpeechPlayer.instance.speak(searchQuery!!, TranslateUtils.instance.targetLanguage!!.languageCode, this.activity)
                    }
                }
            }
        }
    }
}
