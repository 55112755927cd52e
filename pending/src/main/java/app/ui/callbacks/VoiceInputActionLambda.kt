/*
 * Re-invokes one composable function of the voice input activity, picked by kind, passing the
 * stored flags or-ed with 1 through updateChangedFlags.
 */
package app.ui.callbacks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.alvolor.ui.activity.VoiceInputActivity

class VoiceInputActionLambda(private val activity: VoiceInputActivity, private val flags: Int, private val kind: Int) : (Composer, Int) -> Unit {
    /**
     * Any kind other than 0, 1 or 2, negatives included, ends in ResultSection, and the changed
     * argument is ignored.
     */
    override fun invoke(composer: Composer, changed: Int) = when (kind) {
        0 -> activity.Header(updateChangedFlags(flags or 1), composer)
        1 -> activity.ComposeContent(updateChangedFlags(flags or 1), composer)
        2 -> activity.RecordSection(updateChangedFlags(flags or 1), composer)
        else -> activity.ResultSection(updateChangedFlags(flags or 1), composer)
    }
}
