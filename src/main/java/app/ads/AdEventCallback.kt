/*
 * Routes the Google Mobile Ads full-screen callbacks to an interstitial or splash manager, chosen
 * by kind: 0 from the first public constructor, 1 from the second. When an ad shows, the callback
 * clears the manager's stored ad, records an impression through AdManager and tracks a Show event.
 * When an ad is dismissed, it finishes every activity in AdActivityHolder. A click records a click
 * and preloads a splash ad.
 */
package app.ads

import app.ads.listener.AdsStateListener
import app.ads.screen.AdActivityHolder
import app.report.EventTracker
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.alvolor.bean.AdvertisingBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

internal class AdEventCallback private constructor(
    private val kind: Int,
    private val advertisingBean: AdvertisingBean,
    private val ad: Any,
    private val listener: AdsStateListener?,
    private val reloadAd: Boolean
) : FullScreenContentCallback() {
    constructor(
        advertising: AdvertisingBean,
        interstitialAdManager: InterstitialAdManager,
        listener: AdsStateListener?,
        reloadAd: Boolean
    ) : this(0, advertising, interstitialAdManager, listener, reloadAd)

    constructor(
        advertising: AdvertisingBean,
        splashAdManager: SplashAdManager,
        listener: AdsStateListener?
    ) : this(1, advertising, splashAdManager, listener, false)

    override fun onAdShowedFullScreenContent() {
        when (kind) {
            0 -> {
                val interstitialAdManager: InterstitialAdManager = ad as InterstitialAdManager
                // Dropping the reference once the ad is on screen means the manager no longer
                // holds an ad that has already been shown.
                interstitialAdManager.interstitialAd = null
                if (reloadAd) {
                    CoroutineScope(Dispatchers.Main).launch {
                        // DelayTask runs on the IO dispatcher, and await suspends this Main
                        // coroutine until it finishes, so loadAd then runs on the main thread.
                        async(Dispatchers.IO) { DelayTask().run() }.await()
                        interstitialAdManager.loadAd(advertisingBean, null)
                    }
                }
                listener?.onAdsStateChanged("Interstitial", AdState.SHOWING)
                AdManager.get().recordImpression(advertisingBean.adPosition)
                EventTracker.instance.trackEvent("Show", "", false)
            }

            else -> {
                val splashAdManager: SplashAdManager = ad as SplashAdManager
                splashAdManager.ad = null
                if (reloadAd) {
                    CoroutineScope(Dispatchers.Main).launch {
                        loadSplashAdDelayed(splashAdManager, advertisingBean)
                    }
                }
                AdManager.get().recordImpression(advertisingBean.adPosition)
                listener?.onAdsStateChanged("Splash", AdState.SHOWING)
                EventTracker.instance.trackEvent("Show", "", false)
            }
        }
    }

    override fun onAdDismissedFullScreenContent() {
        when (kind) {
            0 -> {
                // The set is cleared only after the loop, because removing entries while iterating
                // it would break the iteration. Here the listener hears DISMISSED after the
                // activities finish; in the splash branch it hears it before.
                val hashSet = AdActivityHolder.get().activities
                for (activity in hashSet) {
                    activity.finish()
                }
                hashSet.clear()
                listener?.onAdsStateChanged("Interstitial", AdState.DISMISSED)
            }

            else -> {
                listener?.onAdsStateChanged("Splash", AdState.DISMISSED)
                val hashSet = AdActivityHolder.get().activities
                for (activity in hashSet) {
                    activity.finish()
                }
                hashSet.clear()
            }
        }
    }

    /**
     * A failed show only notifies the listener: the stored ad stays, and no impression or event is
     * recorded.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        when (kind) {
            0 -> {
                listener?.onAdsStateChanged("Interstitial", AdState.SHOW_FAILED)
            }

            else -> {
                listener?.onAdsStateChanged("Splash", AdState.SHOW_FAILED)
            }
        }
    }

    override fun onAdClicked() {
        AdManager.get().recordClick(advertisingBean.adPosition)
        EventTracker.instance.trackEvent("Click", "", false)
        // preloadSplashAd requests a new splash ad only when its manager has none available.
        AdManager.get().preloadSplashAd()
    }
}
