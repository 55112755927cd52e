package callback

/**
 * Told when the start-up translation model downloads have all finished (TranslateUtils.translatorConfig).
 */
interface TranslateModelCallback {
    fun onModelsReady()
}
