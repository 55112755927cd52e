/*
 * Closes the history screen. Then, if the ad manager has a registered listener, it tells that
 * listener, as the main activity, that a child screen closed. Both mode values do the same.
 */
package app.ui.callbacks

import app.ads.AdManager
import com.alvolor.ui.activity.HistoryActivity
import com.alvolor.ui.activity.MainActivity

class HistoryFinishAction(
    private val activity: HistoryActivity,
    private val mode: Int
) : () -> Unit {
    override operator fun invoke() {
        when (mode) {
            0 -> {
                activity.finish()
                val mainState = AdManager.get().listener
                // A non-null listener that is not a MainActivity makes this cast throw.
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
