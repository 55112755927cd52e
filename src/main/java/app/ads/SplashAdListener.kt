/*
 * Stores or clears the app open ad in its SplashAdManager when a load ends and resets the loading
 * flag in either case. It then notifies the optional callback and tracks the outcome.
 */
package app.ads

import app.ads.listener.AdsStateListener
import app.report.EventTracker
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

class SplashAdListener(
    val manager: SplashAdManager,
    val callback: AdsStateListener?
) : AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdLoaded(ad: AppOpenAd) {
        manager.ad = ad
        manager.loading = false
        // The load time lets isAdAvailable discard the ad after four hours.
        manager.loadTime = System.currentTimeMillis()
        callback?.onAdsStateChanged("Splash", AdState.LOAD_SUCCESS)
        EventTracker.instance.trackEvent("Matched", "", false)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        manager.ad = null
        manager.loading = false
        callback?.onAdsStateChanged("Splash", AdState.LOAD_FAILED)
        EventTracker.instance.trackEvent("", error.message, false)
    }
}
