/*
 * Two zero-argument callbacks for VoiceTranslatorActivity, built around a text state. One swaps
 * the languages and the texts. The other reads the text aloud in the target language through the
 * shared TextToSpeechPlayer. The private constructor is reached only through two public ones, and
 * the order of their arguments fixes the case.
 */
package app.ui.callbacks

import android.text.TextUtils
import androidx.compose.runtime.State
import app.translate.support.TextToSpeechPlayer
import com.alvolor.ui.activity.VoiceTranslatorActivity
import kotlin.jvm.internal.Lambda

class VoiceTextAction private constructor(
    private val activity: VoiceTranslatorActivity,
    private val valueSource: State<*>,
    private val caseIndex: Int,
) : Lambda<Unit>(0), () -> Unit {

    /**
     * Activity first gives case 0, the swap.
     */
    constructor(activity: VoiceTranslatorActivity, valueSource: State<*>) : this(activity, valueSource, 0)

    /**
     * State first gives case 1, speech.
     */
    constructor(valueSource: State<*>, activity: VoiceTranslatorActivity) : this(activity, valueSource, 1)

    override fun invoke() {
        when (caseIndex) {
            // Swaps the languages and the texts
            0 -> {
                activity.getViewModel().swapLanguages()
                val recognizedText = valueSource.value as String?
                val initialText = activity.inputText
                // The texts are exchanged only when both the state's text and inputText are
                // non-empty. Otherwise only the languages are swapped.
                if (!TextUtils.isEmpty(recognizedText) &&
                    !TextUtils.isEmpty(initialText)
                ) {
                    // The old input text becomes the translation and the state's text becomes the
                    // new input.
                    activity.getViewModel().translatedText.value = initialText
                    activity.inputText = recognizedText!!
                }
            }
            // Speaks the text in the target language
            else -> {
                val transcription = valueSource.value as String?
                val selectedLanguage =
                    activity
                        .getViewModel()
                        .targetLanguage
                        .value
                // Nothing is spoken when the text is null or empty or no target language is set.
                if (!TextUtils.isEmpty(transcription) && selectedLanguage != null) {
                    TextToSpeechPlayer
                        .instance
                        .speak(transcription!!, selectedLanguage.languageCode, activity)
                }
            }
        }
    }
}
