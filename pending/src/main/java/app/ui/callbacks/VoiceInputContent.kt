/*
 * Wraps the voice input screen as a (Composer, Int) lambda, passing both stored state values and
 * the saved flags, with bit 0 set, to the activity's content.
 */
package app.ui.callbacks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.alvolor.ui.activity.VoiceInputActivity
import runtime.StateValue

class VoiceInputContent(val activity: VoiceInputActivity, val first: StateValue, val second: StateValue, val flags: Int, val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        val _flags = updateChangedFlags(flags or 0x1)
        activity.voiceInputContent(first, second, composer, _flags)
    }
}
