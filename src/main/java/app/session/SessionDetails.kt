/*
 * Wraps a session ID, and two instances are equal when their IDs match.
 */
package app.session

data class SessionDetails(
    val sessionId: String
)
