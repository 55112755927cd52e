package app.ui.callbacks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.alvolor.ui.activity.AboutUsActivity

/**
 * Restart lambda for the [AboutUsActivity] composables: re-runs one with updated
 * change flags. [kind] selects the target:
 *   0 → AboutContent
 *   1 → ComposeContent
 *   else → AboutActions
 */
internal class AboutUsActionLambda(
    private val activity: AboutUsActivity,
    private val changed: Int,
    private val kind: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * The second argument is ignored; bit 0 of the flags is always set before the composable is
     * called.
     */
    override fun invoke(composer: Composer, unused: Int) {
        when (kind) {
            0 -> activity.AboutContent(updateChangedFlags(changed or 1), composer)
            1 -> activity.ComposeContent(updateChangedFlags(changed or 1), composer)
            else -> activity.AboutActions(updateChangedFlags(changed or 1), composer)
        }
    }
}
