/*
 * Holds at most one interstitial ad, loads it through the Google Mobile Ads SDK and shows it only
 * while it is under an hour old. loadAd sets isLoading and hands the result to an
 * InterstitialLoadCallback built with this manager. showAd checks freshness through isAdValid,
 * attaches an AdEventCallback, shows the ad and sends paid events to AdManager.logPurchase. A new
 * load starts only after isLoading and interstitialAd have both been cleared.
 */
package app.ads

import android.app.Activity
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import app.ads.listener.AdsStateListener
import app.report.EventTracker
import com.alvolor.BaseApplication
import com.alvolor.bean.AdvertisingBean
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd

class InterstitialAdManager {

    var loadTime: Long = 0
    var interstitialAd: InterstitialAd? = null
    var isLoading = false

    fun isAdValid(): Boolean {
        if (interstitialAd != null) {
            // Age in whole seconds, e.g. 3,599,999 ms gives 3599 and stays valid, while 3,600,000
            // ms gives 3600 and expires the ad.
            val loadTimeDiff = (System.currentTimeMillis() - loadTime) / 1000
            if (loadTimeDiff < 3600L) {
                return true
            } else {
                interstitialAd = null //过期了，清空广告数据才能继续加载
                return false
            }
        }
        return false
    }

    fun loadAd(config: AdvertisingBean, listener: AdsStateListener?) {
        // A blank ad id, a held ad or a pending load makes the call a no-op, so repeated calls
        // don't start a second request.
        if (TextUtils.isEmpty(config.adId) || interstitialAd != null || isLoading) {
            return
        }
        isLoading = true
        EventTracker.instance.trackEvent("Request", "", false)
        listener?.onAdsStateChanged("Interstitial", AdState.LOADING)

        InterstitialAd.load(
            BaseApplication.getInstance(),
            config.adId, AdRequest.Builder().build(), InterstitialLoadCallback(this, listener)
        )
    }

    fun showAd(
        activity: Activity,
        config: AdvertisingBean,
        listener: AdsStateListener?
    ) {
        // Nothing is shown when the ad is missing or expired, and the isAdValid check may clear an
        // expired ad here.
        if (isAdValid()) {
            interstitialAd?.let {
                val callback = AdEventCallback(config, this, listener, true)
                try {
                    it.fullScreenContentCallback = callback
                } catch (e: RemoteException) {
                    Log.w("InterstitialAdManager", "#007 Could not call remote method.", e)
                }
            }
            // The content callback is set before show, so the events from showing can be delivered
            // to it.
            interstitialAd?.show(activity)

            interstitialAd?.let { adRef ->
                val paidEventHandler = OnPaidEventListener { AdManager.logPurchase(it.valueMicros.toString(), it.currencyCode) }
                try {
                    adRef.onPaidEventListener = paidEventHandler
                } catch (e: RemoteException) {
                    Log.w("InterstitialAdManager", "#007 Could not call remote method.", e)
                }
            }
        }
    }
}
