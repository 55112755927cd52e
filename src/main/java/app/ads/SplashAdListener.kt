package app.ads

import app.ads.listener.AdsStateListener
import app.report.EventReporter
import com.google.android.gms.internal.ads.C5_2

class SplashAdListener(
    val manager: SplashAdManager,
    val callback: AdsStateListener?
) : M3.LAK9K99LK_2<C5_2>() {
    /**
     * Stores the ad and its load time; the time drives the four-hour expiry in [SplashAdManager].
     */
    override fun KLLLL9KAL99L(ad: C5_2) {
        manager.ad = ad
        manager.loading = false
        manager.loadTime = System.currentTimeMillis()
        callback?.onStateChanged("Splash", AdState.LOAD_SUCCESS)
        EventReporter.instance.report("Matched", "", false)
    }

    /**
     * Clearing loading allows the next loadAd call to retry.
     */
    override fun LLKLAL9ALL9KLALKLK(error: K3.LLL9LK9K99K) {
        manager.ad = null
        manager.loading = false
        callback?.onStateChanged("Splash", AdState.LOAD_FAILED)
        EventReporter.instance.report("", error.LLKLAL9ALL9KLALKLK as String?, false)
    }
}
