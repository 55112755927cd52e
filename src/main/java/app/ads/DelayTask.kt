/*
 * Suspends the caller's coroutine one second without blocking the thread.
 */
package app.ads

import kotlinx.coroutines.delay

class DelayTask {

    suspend fun run() {
        delay(1000)
    }
}
