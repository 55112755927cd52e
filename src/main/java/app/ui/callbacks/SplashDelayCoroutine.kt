/*
 * Suspends the calling coroutine for 800 milliseconds without blocking a thread;
 * TransitionFinishCoroutine waits on it before closing its screen.
 */
package app.ui.callbacks

import kotlinx.coroutines.delay

class SplashDelayCoroutine {
    suspend fun run() = delay(800)
}
