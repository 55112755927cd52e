package app.ui.callbacks

import com.alvolor.ui.activity.PrivacyPolicyActivity
import kotlin.jvm.internal.Lambda
import runtime.Composer
import runtime.ComposerKt

class PrivacyPolicyLambda(
    @JvmField val activity: PrivacyPolicyActivity,
    @JvmField val changedFlags: Int,
    @JvmField val kind: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * Restart lambda: each kind re-runs one composable of the activity with the saved flags.
     */
    override fun invoke(p1: Composer, p2: Int): Unit {
        when (kind) {
            // OR-ing in 1 marks the call as forced, so the restarted composable runs again rather
            // than skipping.
            0 -> activity.ScreenContent(ComposerKt.updateChangedFlags(changedFlags or 1), p1)
            1 -> activity.ComposeContent(ComposerKt.updateChangedFlags(changedFlags or 1), p1)
            else -> activity.Section(ComposerKt.updateChangedFlags(changedFlags or 1), p1)
        }
        return Unit
    }
}
