package app.ads

import adclient.FullScreenCallbackWrapper
import adclient.PaidEventListenerWrapper
import adsdk.AdRequestParams
import adstate.AdsStateListener
import android.app.Activity
import android.os.RemoteException
import android.text.TextUtils
import appcontext.AppContextHolder
import com.google.android.gms.internal.ads.B9
import com.alvolor.bean.AdvertisingBean
import interstitial.InterstitialAdBase
import logging.AdLog
import requests.AdRequestBuilder
import revenue.PaidEventHandler
import support.ReporterAccess

class InterstitialAdManager {

    var loadTime: Long = 0
    var interstitialAd: InterstitialAdBase? = null
    var isLoading = false

    /**
     * An ad counts as valid for under one hour after loadTime; for example, 3,599 seconds since
     * load is still valid while 3,600 is not.
     */
    val isAdValid: Boolean
        get() {
            if (interstitialAd != null) {
                val loadTimeDiff = (System.currentTimeMillis() - loadTime) / 1000
                if (loadTimeDiff < 3600L) {
                    return true
                } else {
                    // Clearing the expired ad is required because loadAd refuses to start while
                    // interstitialAd is non-null.
                    interstitialAd = null //过期了，清空广告数据才能继续加载
                    return false
                }
            }
            return false
        }

    fun loadAd(config: AdvertisingBean, listener: AdsStateListener?) {
        // Skips when there is no ad unit id, an ad is already held, or a load is in flight, so at
        // most one request runs.
        if (TextUtils.isEmpty(config.lurjgo) || interstitialAd != null || isLoading) {
            return
        }
        // The flag is set before the asynchronous load so repeated calls return early until the
        // callback finishes.
        isLoading = true
        ReporterAccess.getReporter().report("Request", "", false)
        listener?.onStateChanged("Interstitial", AdState.LOADING)

        InterstitialAdBase.load(
            AppContextHolder.getApplication(),
            config.lurjgo, AdRequestParams(AdRequestBuilder(15)), InterstitialLoadCallback(this, listener)
        )
    }

    companion object {
        fun showAd(
            manager: InterstitialAdManager,
            activity: Activity,
            config: AdvertisingBean,
            listener: AdsStateListener?
        ) {
            // Nothing is shown when the ad is missing or expired.
            if (manager.isAdValid) {
                manager.interstitialAd?.let {
                    // The full-screen callback is attached before show so that no show event is
                    // missed.
                    val callback = AdEventCallback(config, manager, listener, true)
                    try {
                        (it as B9).LLKLAL9ALL9KLALKLK?.setFullScreenCallback(FullScreenCallbackWrapper(callback))
                    } catch (e: RemoteException) {
                        AdLog.error("#007 Could not call remote method.", e)
                    }
                }
                manager.interstitialAd?.show(activity)

                // The paid-event listener is registered after show; remote call failures are
                // logged instead of thrown.
                manager.interstitialAd?.let { adRef ->
                    val paidEventHandler = PaidEventHandler(13)
                    try {
                        (adRef as B9).LLKLAL9ALL9KLALKLK?.setPaidEventListener(
                            PaidEventListenerWrapper(paidEventHandler)
                        )
                    } catch (e: RemoteException) {
                        AdLog.error("#007 Could not call remote method.", e)
                    }
                }
            }
        }
    }


}
