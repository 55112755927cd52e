/*
 * Holds one prepareImageUri call's arguments so that the Composer can run the same call again.
 */
package app.translate

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class ScreenContentLambda(
    val receiver: ImageCaptureViewModel,
    val context: Context,
    val filePath: String,
    val hideStatusBar: Boolean,
    val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // Ignores the incoming flags and passes the stored changed value with its lowest bit set.
        receiver.prepareImageUri(
            context,
            filePath,
            hideStatusBar,
            composer,
            updateChangedFlags(changed or 1)
        )
    }
}
