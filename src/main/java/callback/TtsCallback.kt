package callback

/**
 * Told how one TextToSpeechPlayer.speak request went.
 */
interface TtsCallback {
    fun onStarted()
    fun onFinished()
    /**
     * Carries no reason, so a caller cannot tell why speech failed.
     */
    fun onFailed()
}
