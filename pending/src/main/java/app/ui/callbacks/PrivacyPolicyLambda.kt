/*
 * Re-enters one of the activity's composables, chosen by kind, forwarding the captured changed
 * flags with bit 0 set. Any kind other than 0 or 1 runs Section.
 */
package app.ui.callbacks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.alvolor.ui.activity.PrivacyPolicyActivity
import kotlin.jvm.internal.Lambda

class PrivacyPolicyLambda(
    @JvmField val activity: PrivacyPolicyActivity,
    @JvmField val changedFlags: Int,
    @JvmField val kind: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int): Unit {
        when (kind) {
            // The changed argument of invoke itself is ignored; only the captured changedFlags are
            // forwarded.
            0 -> activity.ScreenContent(updateChangedFlags(changedFlags or 1), composer)
            1 -> activity.ComposeContent(updateChangedFlags(changedFlags or 1), composer)
            else -> activity.Section(updateChangedFlags(changedFlags or 1), composer)
        }
        return Unit
    }
}
