package callback

/**
 * Told when the start-up translation model downloads have all finished (TranslateUtils.modelCallback).
 */
interface TranslateModelCallback {
    /**
     * Takes no arguments, so it does not say which models arrived.
     */
    fun onModelsReady()
}
