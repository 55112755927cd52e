/*
 * Keeps at most one app open ad and its load time, requests one through SplashAdListener and shows
 * it while it is still fresh. SplashAdListener fills in ad, loading and loadTime when a load ends.
 * showAd checks freshness with isAdAvailable, sets the full-screen callback before show and
 * afterwards attaches a listener that logs paid-event revenue.
 */
package app.ads

import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import app.ads.listener.AdsStateListener
import app.ads.screen.AdBaseActivity
import app.report.EventTracker
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd
import com.alvolor.BaseApplication
import com.alvolor.bean.AdvertisingBean
import java.util.Date

class SplashAdManager {
    var ad: AppOpenAd? = null
    var loading = false
    var loadTime = 0L

    fun loadAd(bean: AdvertisingBean, callback: AdsStateListener?) {
        // Requests only when an ad id exists, no ad is held and none is loading, so a call made
        // during a load does nothing.
        if (!TextUtils.isEmpty(bean.adId) && ad == null && !loading) {
            loading = true
            EventTracker.instance.trackEvent("Request", "", false)
            callback?.onAdsStateChanged("Splash", AdState.LOADING)
            val app = BaseApplication.instance
            val adUnitId = bean.adId
            val request = AdRequest.Builder().build()
            val listener = SplashAdListener(this, callback)
            AppOpenAd.load(app, adUnitId, request, listener)
        }
    }

    /** Drops an ad loaded four or more hours ago; true if one is still held. */
    fun isAdAvailable(): Boolean {
        // At 3600000 * 4 = 14,400,000 ms or more after loadTime the ad is dropped, so this check
        // changes state as well as reporting it.
        if (Date().time - loadTime >= 3600000 * 4L) ad = null
        return ad != null
    }

    fun showAd(activity: AdBaseActivity, bean: AdvertisingBean, callback: AdsStateListener?) {
        if (isAdAvailable()) {
            val current = ad
            if (current != null) {
                current.fullScreenContentCallback = AdEventCallback(bean, this, callback)
            }
            current?.show(activity)
            ad?.let {
                val paidListener = OnPaidEventListener { AdManager.logPurchase(it.valueMicros.toString(), it.currencyCode) }
                try {
                    it.onPaidEventListener = paidListener
                } catch (e: RemoteException) {
                    Log.w("SplashAdManager", "#007 Could not call remote method.", e)
                }
            }
        }
    }
}
