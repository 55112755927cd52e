/*
 * Holds the click actions of the main screen, one per marker value chosen when the lambda is made.
 * Most markers just start a feature activity, and the main screen stays open below it. Two markers
 * open the language list for the current target or source language. One marker swaps the source
 * and target languages in TranslateUtils and writes the languages into the activity's view model.
 */
package app.ui.callbacks

import android.content.Intent
import com.alvolor.ui.activity.CameraTranslateActivity
import com.alvolor.ui.activity.DialogueActivity
import com.alvolor.ui.activity.HistoryActivity
import com.alvolor.ui.activity.LanguageListActivity
import com.alvolor.ui.activity.MainActivity
import com.alvolor.ui.activity.MoreActivity
import com.alvolor.ui.activity.PhrasesActivity
import com.alvolor.ui.activity.TextTranslateActivity
import com.alvolor.ui.activity.VoiceInputActivity
import com.alvolor.ui.activity.WordBookActivity
import app.translate.support.TranslateUtils

/**
 * Click actions of [MainActivity]; [marker] opens a feature screen or the language list, or swaps
 * the source and target languages.
 */
class MainNavigation(
    val activity: MainActivity,
    val marker: Int,
) : () -> Unit {
    override operator fun invoke() {
        // Markers 0–10 each have a branch; any other value opens the history screen.
        when (marker) {
            0 -> this.activity.startActivity(Intent(this.activity, VoiceInputActivity::class.java))
            1 -> this.activity.startActivity(Intent(this.activity, DialogueActivity::class.java))
            2 -> this.activity.startActivity(Intent(this.activity, CameraTranslateActivity::class.java))
            3 -> this.activity.startActivity(Intent(this.activity, TextTranslateActivity::class.java))
            4 -> this.activity.startActivity(Intent(this.activity, MoreActivity::class.java))
            // Markers 5 and 6 both open the phrases screen; only 5 sets is_user_phrases to true.
            5 -> {
                val intent = Intent(this.activity, PhrasesActivity::class.java)
                intent.putExtra("is_user_phrases", true)
                this.activity.startActivity(intent)
            }
            6 -> this.activity.startActivity(Intent(this.activity, PhrasesActivity::class.java))
            7 -> this.activity.startActivity(Intent(this.activity, WordBookActivity::class.java))
            8 -> {
                // Nothing opens if the view model has no target language yet.
                val targetLanguageData = this.activity.viewModel().targetLanguageData.value
                if (targetLanguageData != null) {
                    val intent = Intent(this.activity, LanguageListActivity::class.java)
                    // Marker 8 passes true with the target language's code, and marker 10 passes
                    // false with the source code. The flag tells the list which side it is
                    // choosing.
                    intent.putExtra("is_Originate_language", true)
                    intent.putExtra("language_code", targetLanguageData.languageCode)
                    this.activity.startActivity(intent)
                }
            }
            // Both languages are read from TranslateUtils before any write, so the exchange works
            // from the values held before the click.
            9 -> {
                val viewModel = this.activity.viewModel()
                val sourceLanguage = TranslateUtils.instance.sourceLanguage
                val targetLanguage = TranslateUtils.instance.targetLanguage
                // If either language is null the click does nothing, and neither the view model
                // nor TranslateUtils changes.
                if (targetLanguage != null && sourceLanguage != null) {
                    viewModel.targetLanguageData.value = targetLanguage
                    viewModel.sourceLanguageData.value = sourceLanguage
                    TranslateUtils.instance.sourceLanguage = targetLanguage
                    TranslateUtils.instance.targetLanguage = sourceLanguage
                }
            }
            // This branch mirrors marker 8 but reads sourceLanguageData.
            10 -> {
                val sourceLanguageData = this.activity.viewModel().sourceLanguageData.value
                if (sourceLanguageData != null) {
                    val intent = Intent(this.activity, LanguageListActivity::class.java)
                    intent.putExtra("is_Originate_language", false)
                    intent.putExtra("language_code", sourceLanguageData.languageCode)
                    this.activity.startActivity(intent)
                }
            }
            else -> this.activity.startActivity(Intent(this.activity, HistoryActivity::class.java))
        }
    }
}
