/*
 * Re-runs the phrases Content when mode is 0, or Header for any other mode, with the given
 * composer, using the stored changed value with bit 0 set to force recomposition.
 */
package app.ui.callbacks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.alvolor.ui.activity.PhrasesActivity

class PhrasesActionHandler(
    private val activity: PhrasesActivity,
    private val changed: Int,
    private val mode: Int
) : (Composer, Int) -> Unit {
    override operator fun invoke(composer: Composer, flags: Int) {
        when (mode) {
            0 -> activity.Content(updateChangedFlags(changed or 1), composer)
            else -> activity.Header(updateChangedFlags(changed or 1), composer)
        }
    }
}
