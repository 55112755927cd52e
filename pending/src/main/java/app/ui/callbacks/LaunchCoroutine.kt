package app.ui.callbacks

import android.content.Intent
import com.alvolor.ui.activity.LaunchActivity
import com.alvolor.ui.activity.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The launch page's start coroutine: it waits for the background work, then opens the home screen. */
class LaunchCoroutine(
    val activity: LaunchActivity,
) : suspend CoroutineScope.() -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // The LaunchTask runs on the IO dispatcher, while this coroutine waits on join before any
        // navigation happens.
        val job = scope.launch(Dispatchers.IO, block = LaunchTask(2))
        job.join()
        // MainActivity is started only after the job completes, and the launch page is then
        // finished.
        this.activity.startActivity(Intent(this.activity, MainActivity::class.java))
        this.activity.finish()
    }
}
