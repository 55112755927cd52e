/*
 * Launches SplashDelayCoroutine on the Default dispatcher inside the caller's scope and finishes
 * the activity only after that job has completed.
 */
package app.ui.callbacks

import com.alvolor.ui.activity.TransitionActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Waits for the splash delay, then closes the transition screen.
class TransitionFinishCoroutine(private val activity: TransitionActivity) {
    suspend fun run(scope: CoroutineScope) {
        val splashJob: Job = scope.launch(Dispatchers.Default) { SplashDelayCoroutine().run() }
        // If the calling coroutine is cancelled while it waits here, join throws and finish is not
        // reached.
        splashJob.join()
        activity.finish()
    }
}
