/*
 * Zero-argument callbacks selected by case index. Cases 0 and 1 do nothing, and any other case
 * stops the shared speech recognizer and clears its intent. The companion keeps one shared
 * instance for each case.
 */
package app.ui.callbacks

import app.translate.support.SpeechRecognitionListener
import kotlin.jvm.internal.Lambda

class SpeechRecognizerStopAction(
    arity: Int,
    private val caseIndex: Int,
) : Lambda<Unit>(arity), () -> Unit {

    override fun invoke() {
        when (caseIndex) {
            0 -> {}
            1 -> {}
            // Stops the running speech recognition
            else -> {
                val speechRecognitionListener = SpeechRecognitionListener.instance.value
                // cancel runs before stopListening, and both calls are skipped while recognizer is
                // null.
                speechRecognitionListener.recognizer?.let { it.cancel() }
                speechRecognitionListener.recognizer?.let { it.stopListening() }
                speechRecognitionListener.recognizerIntent = null
            }
        }
    }

    /**
     * STOP uses case 2, the only shared instance that does any work.
     */
    companion object {
        @JvmField
        val NOOP_ZERO = SpeechRecognizerStopAction(0, 0)

        @JvmField
        val NOOP_ONE = SpeechRecognizerStopAction(0, 1)

        @JvmField
        val STOP = SpeechRecognizerStopAction(0, 2)
    }
}
