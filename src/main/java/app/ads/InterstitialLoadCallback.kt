/*
 * Receives a Google Mobile Ads interstitial load result, stores or clears the ad on
 * InterstitialAdManager, clears its loading flag, logs an event and notifies the optional
 * listener.
 */
package app.ads

import app.ads.listener.AdsStateListener
import app.report.EventTracker
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialLoadCallback(
    private val manager: InterstitialAdManager,
    private val listener: AdsStateListener?
) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: InterstitialAd) {
        EventTracker.instance.trackEvent("Matched", "", false)
        manager.interstitialAd = ad
        manager.isLoading = false
        // loadTime records when the ad arrived, in epoch milliseconds.
        manager.loadTime = System.currentTimeMillis()
        listener?.onAdsStateChanged("Interstitial", AdState.LOAD_SUCCESS)
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        // The failure message is passed as the second argument, with an empty first one.
        EventTracker.instance.trackEvent("", adError.message, false)
        // Any earlier ad is dropped, so after a failed reload no ad is held.
        manager.interstitialAd = null
        manager.isLoading = false
        listener?.onAdsStateChanged("Interstitial", AdState.LOAD_FAILED)
    }
}
