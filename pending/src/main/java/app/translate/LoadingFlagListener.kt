package app.translate

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Marks the model slot selected by index as finished; indexes 0 to 3 map to fr, es, de and it, and
 * any other value maps to en.
 */
class LoadingFlagListener(
    private val receiver: ModelDownloadViewModel,
    private val index: Int
) : OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) {
        // Each branch rechecks readiness, so the last listener to complete triggers the
        // notification whatever the order.
        when (index) {
            0 -> {
                receiver.frReady = true
                receiver.notifyIfAllReady()
            }
            1 -> {
                receiver.esReady = true
                receiver.notifyIfAllReady()
            }
            2 -> {
                receiver.deReady = true
                receiver.notifyIfAllReady()
            }
            3 -> {
                receiver.itReady = true
                receiver.notifyIfAllReady()
            }
            else -> {
                receiver.enReady = true
                receiver.notifyIfAllReady()
            }
        }
    }
}
