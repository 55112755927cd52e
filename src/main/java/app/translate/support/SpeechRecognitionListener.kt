/*
 * One shared RecognitionListener that starts Android speech recognition and writes its state and
 * result into the VoiceInputActivity held as listener. recognizer must be set before
 * startRecognition, or the call does nothing; toast must be set for error text to show. listening
 * turns on in onReadyForSpeech and off at end of speech, on error or on a result, and onResults
 * hands over the top match. Each callback casts listener to VoiceInputActivity, so listener must
 * be one.
 */
package app.translate.support

import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.widget.Toast
import callback.VoiceInputCallback
import com.alvolor.BaseApplication
import com.alvolor.R
import com.alvolor.ui.activity.VoiceInputActivity

class SpeechRecognitionListener : RecognitionListener {
    companion object {
        /**
         * Read through instance.value; SYNCHRONIZED makes concurrent first reads share one
         * listener.
         */
        val instance: Lazy<SpeechRecognitionListener> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SpeechRecognitionListener()
        }
    }

    var recognizerIntent: Intent? = null
    var listener: VoiceInputCallback? = null
    var recognizer: SpeechRecognizer? = null
    var toast: Toast? = null

    fun startRecognition(language: String) {
        recognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).also {
            it.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
            // Partial results are off, which is why onPartialResults does nothing.
            it.putExtra(
                RecognizerIntent.EXTRA_PARTIAL_RESULTS, false
            )
            // Up to five candidates may come back, but onResults uses only the first.
            it.putExtra(
                RecognizerIntent.EXTRA_MAX_RESULTS, 5
            )
            it.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE, language
            )
        }
        recognizer?.startListening(recognizerIntent)
    }

    override fun onReadyForSpeech(params: Bundle?) {
        listener?.let {
            (it as VoiceInputActivity).listening.value = true
        }
    }

    override fun onBeginningOfSpeech() {

    }

    override fun onRmsChanged(rmsDB: Float) {

    }

    override fun onBufferReceived(buffer: ByteArray?) {

    }

    override fun onEndOfSpeech() {
        listener?.let {
            (it as VoiceInputActivity).listening.value = false
        }
    }

    override fun onError(error: Int) {
        // Only these five codes map to a message; any other code, such as ERROR_CLIENT, shows no
        // toast but still clears listening.
        val message = when (error) {
            SpeechRecognizer.ERROR_NETWORK_TIMEOUT -> {
                R.string.network_timeout
            }
            SpeechRecognizer.ERROR_NETWORK -> {
                R.string.network_error
            }
            SpeechRecognizer.ERROR_AUDIO -> {
                R.string.audio_error
            }
            SpeechRecognizer.ERROR_NO_MATCH -> {
                R.string.no_match
            }
            SpeechRecognizer.ERROR_LANGUAGE_NOT_SUPPORTED -> {
                R.string.language_not_supported
            }
            else -> {
                null
            }
        }
        message?.let {
            toast?.setText(
                BaseApplication.getContext().resources.getString(
                    it
                )
            )
            toast?.show()
        }
        listener?.let {
            (it as VoiceInputActivity).listening.value = false
        }
    }

    override fun onResults(results: Bundle?) {
        results?.let {
            val matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
            matches?.let {
                // An empty match list changes nothing, neither result nor listening.
                if (it.isNotEmpty()) {
                    listener?.let { callback ->
                        val result = it[0]
                        (callback as VoiceInputActivity).listening.value = false
                        callback.result.value = result
                    }
                }
            }
        }
    }

    override fun onPartialResults(partialResults: Bundle?) {

    }

    override fun onEvent(eventType: Int, params: Bundle?) {

    }
}
