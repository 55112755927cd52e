package app.ads

import app.listener.AdsStateListener
import app.report.EventReporter

class InterstitialLoadCallback(
    private val state: InterstitialAdManager,
    private val listener: AdsStateListener?
) : M3.LAK9K99LK_2() {
    /**
     * The argument is cast to the expected ad type; any other type throws ClassCastException here
     * before state changes.
     */
    override fun KLLLL9KAL99L(adRequest: Any) {
        adRequest as V3.LAK9K99LK_2
        EventReporter.instance.report("Matched", "", false)
        // The ad, loading flag and load time are set together so freshness checks measure from
        // this success.
        state.interstitialAd = adRequest
        state.isLoading = false
        state.loadTime = System.currentTimeMillis()
        listener?.onAdStateChanged("Interstitial", AdState.LOAD_SUCCESS)
    }

    /**
     * On failure the held ad is cleared and isLoading reset, allowing a later request to start
     * again.
     */
    override fun LLKLAL9ALL9KLALKLK(adError: K3.LLL9LK9K99K) {
        EventReporter.instance.report("", adError.LLKLAL9ALL9KLALKLK as String, false)
        state.interstitialAd = null
        state.isLoading = false
        listener?.onAdStateChanged("Interstitial", AdState.LOAD_FAILED)
    }
}
