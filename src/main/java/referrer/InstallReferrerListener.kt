package referrer

/**
 * Receives the install referrer, or "" when none can be read.
 */
fun interface InstallReferrerListener {
    /**
     * The same "" arrives on failure and when no referrer is present, so callers can't tell the
     * two apart.
     */
    fun installReferrerReceived(referrer: String)
}
