package app.report

/**
 * Receives the server's answer or the error of a ConfigHttpClient request or an event upload.
 */
interface RequestListener {
    /**
     * ResponseCallback calls this on the main thread, and only with a non-empty body.
     */
    fun onResponse(string: String)
    fun onError(s: String)
}
