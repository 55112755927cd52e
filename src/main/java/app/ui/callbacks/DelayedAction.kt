/*
 * Suspends the calling coroutine for 800 milliseconds, then returns without other work.
 */
package app.ui.callbacks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedAction : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(800L)
    }
}
