/*
 * Lets Compose call ResultContent of VoiceTranslatorActivity again, with the three stored values
 * and the caller's flags. Both branches of the case index make the same call, so the index does
 * not change what is drawn.
 */
package app.ui.callbacks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.alvolor.ui.activity.VoiceTranslatorActivity
import kotlin.jvm.internal.Lambda

// Re-invokes the result composable with the parent's change flags
class VoiceResultAction(
    private val activity: VoiceTranslatorActivity,
    private val valueOne: q.n0_2<*>,
    private val valueTwo: q.n0_2<*>,
    private val valueThree: q.n0_2<*>,
    private val changed: Int,
    private val caseIndex: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changedFlags: Int) {
        when (caseIndex) {
            0 -> {
                // The stored flags get their lowest bit set; changed = 0 becomes 1.
                val updatedFlags = updateChangedFlags(changed or 1)
                activity.ResultContent(valueOne, valueTwo, valueThree, composer, updatedFlags)
            }
            else -> {
                val updatedFlags = updateChangedFlags(changed or 1)
                activity.ResultContent(valueOne, valueTwo, valueThree, composer, updatedFlags)
            }
        }
    }
}
