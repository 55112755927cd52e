/*
 * Drives one shared TextToSpeech engine. onInit marks it ready, sets pitch and rate and registers
 * this object for utterance progress; until a SUCCESS status arrives, speak and stopSpeaking
 * return at once. speak checks engine and language support and starts one utterance at a time, and
 * onDone or onError clears isSpeaking and notifies the latest TtsCallback. mTextToSpeech must be
 * assigned before onInit runs.
 */
package app.translate.support

import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.widget.Toast
import callback.TtsCallback
import com.alvolor.BaseApplication
import com.alvolor.R
import java.util.Locale

class TextToSpeechPlayer: UtteranceProgressListener(), TextToSpeech.OnInitListener {
    companion object {
        val instance: TextToSpeechPlayer by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            TextToSpeechPlayer()
        }
    }

    var isReady: Boolean = false
    lateinit var mTextToSpeech: TextToSpeech
    var isSpeaking: Boolean = false
    var listener: TtsCallback? = null

    fun stopSpeaking() {
        if (isReady.not()) {
            return
        }
        isSpeaking = false
        // Only stopped: the one engine, made by BaseApplication, serves every later speak.
        mTextToSpeech.stop()
    }

    fun speak(text: String, languageCode: String, listener: TtsCallback) {
        if (isReady.not()) {
            return
        }
        // Stored before the busy check, so a call dropped for isSpeaking still redirects the
        // running utterance's onFinished or onFailed to this callback.
        this.listener = listener
        val available = TranslateUtils.instance.ttsAvailable
        if (available) {
            val result = mTextToSpeech.setLanguage(Locale(languageCode))
            // Only these two results block speaking; any other result from setLanguage goes on to
            // speak.
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                val toast = Toast.makeText(
                    BaseApplication.getContext(),
                    BaseApplication.getContext().resources.getString(R.string.tts_language_not_supported),
                    Toast.LENGTH_SHORT
                )
                toast.show()
                isSpeaking = false
                return
            }
            // A call made while speaking is dropped, not queued.
            if (isSpeaking) {
                return
            }
            isSpeaking = true
            this.listener?.onStarted()
            // QUEUE_FLUSH discards anything queued; every utterance shares the fixed id, so
            // progress callbacks cannot tell utterances apart.
            mTextToSpeech.speak(
                text,
                TextToSpeech.QUEUE_FLUSH, null, "utteranceId"
            )
        } else {
            val toast = Toast.makeText(
                BaseApplication.getContext(),
                BaseApplication.getContext().resources.getString(R.string.tts_not_supported),
                Toast.LENGTH_SHORT
            )
            toast.show()
        }
    }

    override fun onStart(utteranceId: String?) {

    }

    override fun onDone(utteranceId: String?) {
        isSpeaking = false
        listener?.onFinished()
    }

    override fun onError(utteranceId: String?) {
        isSpeaking = false
        listener?.onFailed()
    }

    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            isReady = true
            // Pitch 1.2 is a little above the normal 1.0; rate 1 is normal speed.
            mTextToSpeech.setPitch(1.2f)
            mTextToSpeech.setSpeechRate(1f)
            mTextToSpeech.setOnUtteranceProgressListener(this)
        }
    }
}
