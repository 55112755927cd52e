/*
 * Acts as a restart callback that re-runs one camera translate section with the given composer.
 * The mode value picks the section, and any value above 5 falls to Preview. The incoming flags
 * argument is ignored.
 */
package app.ui.callbacks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.alvolor.ui.activity.CameraTranslateActivity

class CameraActionHandler(
    private val activity: CameraTranslateActivity,
    private val index:   Int,
    private val mode: Int
) : (Composer, Int) -> Unit {
    override operator fun invoke(composer: Composer, flags: Int) {
        when (mode) {
            0 -> {
                // The `or 1` sets bit 0, the force flag, so the section recomposes even when its
                // inputs look unchanged.
                activity.Content(updateChangedFlags(index or 1), composer)
            }
            1 -> activity.Header(updateChangedFlags(index or 1), composer)
            2 -> activity.Footer(updateChangedFlags(index or 1), composer)
            3 -> activity.Toolbar(updateChangedFlags(index or 1), composer)
            4 -> activity.Controls(updateChangedFlags(index or 1), composer)
            5 -> activity.Actions(updateChangedFlags(index or 1), composer)
            else -> activity.Preview(updateChangedFlags(index or 1), composer)
        }
    }
}
