/*
 * Pairs a Mutex with a Subscriber that can be set or replaced later.
 */
package app.session

import kotlinx.coroutines.sync.Mutex
import sessions.Subscriber

data class Dependency(
    val mutex: Mutex,
    var subscriber: Subscriber? = null,
)
