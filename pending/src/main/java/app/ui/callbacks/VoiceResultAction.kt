package app.ui.callbacks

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
) : Lambda<Unit>(2), (q.AALL9AK99A_2, Int) -> Unit {

    /**
     * changedFlags is unused. Both branches render the same result composable with the saved
     * flags.
     */
    override fun invoke(composer: q.AALL9AK99A_2, changedFlags: Int) {
        when (caseIndex) {
            0 -> {
                val updatedFlags = q.L9AKKAAKAA9A_2.r(changed or 1)
                activity.ResultContent(valueOne, valueTwo, valueThree, composer, updatedFlags)
            }
            else -> {
                // This branch is identical to case 0, so any caseIndex gives the same output.
                val updatedFlags = q.L9AKKAAKAA9A_2.r(changed or 1)
                activity.ResultContent(valueOne, valueTwo, valueThree, composer, updatedFlags)
            }
        }
    }
}
