package app.ui.callbacks

import app.ads.AdManager
import com.alvolor.ui.activity.MainActivity
import com.alvolor.ui.activity.PhrasesActivity

/**
 * Both typeState branches finish the activity and then notify the main screen.
 */
class PhrasesFinishAction(
    private val activity: PhrasesActivity,
    private val typeState: Int
) : () -> Unit {
    override operator fun invoke() {
        when (typeState) {
            0 -> {
                // finish runs first, so the main screen is told only after this screen has begun
                // closing.
                activity.finish()
                val mainState = AdManager.get().listener
                // The main listener may be null when no main screen is registered; then no
                // notification is sent. A non-null value must be a MainActivity or the cast throws.
                if (mainState != null) {
                    (mainState as MainActivity).onChildScreenClosed()
                }
            }
            else -> {
                activity.finish()
                val mainState = AdManager.get().listener
                if (mainState != null) {
                    (mainState as MainActivity).onChildScreenClosed()
                }
            }
        }
    }
}
