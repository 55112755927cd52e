/*
 * Handles native ad callbacks for the NativeAdHolder passed as target when kind is 0; for any
 * other kind these callbacks do nothing. An impression clears the holder's ad, records it for the
 * holder's position and starts a reload. A failed load clears the ad and the loading flag and
 * reports LOAD_FAILED to source. A click records it and preloads the splash ad.
 */
package app.ads

import app.ads.listener.AdsStateListener
import app.report.EventTracker
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Shared ad listener; [kind] 0 is the native ad holder's. */
class AdEventHandler(
    val kind: Int,
    val target: Any?,
    val source: Any?,
) : AdListener() {

    private fun reset() { }

    /**
     * Impression callback.
     */
    override fun onAdImpression() {
        when (kind) {
            0 -> {
                // Throws if target is null or not a NativeAdHolder.
                val holder = target as NativeAdHolder
                holder.nativeAd = null
                holder.advertisingBean?.let {
                    AdManager.get().recordImpression(it.adPosition)
                }
                // The reload runs in a new IO scope, so nothing cancels it and this callback
                // returns without waiting for it.
                CoroutineScope(Dispatchers.IO).launch { holder.loadAd() }
            }
            else -> return
        }
    }

    /**
     * Load failure.
     */
    override fun onAdFailedToLoad(adError: LoadAdError) {
        when (kind) {
            0 -> {
                val holder = target as NativeAdHolder
                holder.nativeAd = null
                holder.isLoading = false
                EventTracker.instance.trackEvent("", adError.message, false)
                (source as AdsStateListener?)?.onAdsStateChanged("Native", AdState.LOAD_FAILED)
            }
        }
    }

    override fun onAdClicked() {
        when (kind) {
            0 -> {
                EventTracker.instance.trackEvent("Click", "", false)
                (target as NativeAdHolder).advertisingBean?.let {
                    AdManager.get().recordClick(it.adPosition)
                }
                AdManager.get().preloadSplashAd()
            }
            else -> return
        }
    }
}
