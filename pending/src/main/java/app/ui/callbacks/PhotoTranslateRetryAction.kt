/*
 * Re-runs the photo translate content with the given composer and the shared language and image
 * states. The mode value does not change the call, and the incoming flags are dropped in favour of
 * the stored changed value with its force bit set.
 */
package app.ui.callbacks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags
import com.alvolor.ui.activity.PhotoTranslateActivity

class PhotoTranslateRetryAction(
    private val activity: PhotoTranslateActivity,
    private val langState:     MutableState<Int>,
    private val imageDataState: MutableState<ByteArray?>,
    private val changed:       Int,
    private val mode: Int
) : (Composer, Int) -> Unit {
    override operator fun invoke(composer: Composer, flags: Int) {
        when (mode) {
            0 -> activity.TranslateContent(langState, imageDataState, composer, updateChangedFlags(changed or 1))
            else -> activity.TranslateContent(langState, imageDataState, composer, updateChangedFlags(changed or 1))
        }
    }
}
