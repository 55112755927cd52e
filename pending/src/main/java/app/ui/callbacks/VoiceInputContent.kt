package app.ui.callbacks

import com.alvolor.ui.activity.VoiceInputActivity
import runtime.ComposeRuntime
import runtime.StateValue
import runtime.UiComposer

/**
 * Recomposes the voice input screen with the same two state values; kind is not read.
 */
class VoiceInputContent(val activity: VoiceInputActivity, val first: StateValue, val second: StateValue, val flags: Int, val kind: Int) : (UiComposer, Int) -> Unit {
    override fun invoke(composer: UiComposer, changed: Int) {
        val _flags = ComposeRuntime.updateChangedFlags(flags or 0x1)
        activity.voiceInputContent(first, second, composer, _flags)
    }
}
