/*
 * Re-runs the camera translate result panel with the composer it receives, handing back the same
 * three state objects so the panel keeps reading and writing the shared language, model and image
 * data. Every mode leads to this one call.
 */
package app.ui.callbacks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags
import com.alvolor.ui.activity.CameraTranslateActivity

class CameraTranslateRetryAction(
    private val activity: CameraTranslateActivity,
    private val langState:     MutableState<Int>,
    private val appModelState: MutableState<String>,
    private val imageDataState: MutableState<ByteArray?>,
    private val changed:       Int,
    private val mode: Int
) : (Composer, Int) -> Unit {
    override operator fun invoke(composer: Composer, flags: Int) {
        when (mode) {
            0 -> {
                // Setting bit 0 forces the panel to recompose, and the received flags are not
                // used.
                activity.ResultPanel(langState, appModelState, imageDataState, composer, updateChangedFlags(changed or 1))
            }
            else -> {
                activity.ResultPanel(langState, appModelState, imageDataState, composer, updateChangedFlags(changed or 1))
            }
        }
    }
}
