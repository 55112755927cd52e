/*
 * Keeps one Google Mobile Ads native ad with its load time, loading flag and styles. loadAd starts
 * a request only when an ad id is set, no ad is held and none is loading, and the forNativeAd
 * callback stores the ad. isAdFresh keeps an ad for under 3600 seconds, and renderInto shows a
 * fresh ad in a TemplateView.
 */
package app.ads

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import app.ads.listener.AdsStateListener
import app.report.EventTracker
import app.templates.TemplateStyles
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.alvolor.BaseApplication
import com.alvolor.advertising.nativetemplates.TemplateView
import com.alvolor.bean.AdvertisingBean

/** 持有 native 广告与加载锁。 */
class NativeAdHolder {
    var nativeAd: NativeAd? = null
    val lock = Any()

    var styles: TemplateStyles? = null

    var isLoading = false

    /**
     * Epoch milliseconds of the last successful load; 0 until one arrives.
     */
    var nativeAdTime = 0L

    var advertisingBean: AdvertisingBean? = null

    // 加载 native 广告
    fun loadAd(listener: AdsStateListener? = null) {
        val advertising = advertisingBean ?: return
        if (TextUtils.isEmpty(advertising.adId) || nativeAd != null || isLoading) return

        // The lock serialises setting isLoading and building the request between callers.
        synchronized(lock) {
            isLoading = true
            EventTracker.instance.trackEvent("Request", "", false)
            listener?.onAdsStateChanged("Native", AdState.LOADING)

            val context = BaseApplication.getInstance()
            val adId = advertisingBean!!.adId
            val adLoader = AdLoader.Builder(context, adId)
                .forNativeAd {
                    nativeAd = it
                    nativeAdTime = System.currentTimeMillis()
                    isLoading = false
                    EventTracker.instance.trackEvent("Matched", "", false)
                    listener?.onAdsStateChanged("Native", AdState.LOAD_SUCCESS)
                }
                .withAdListener(AdEventHandler(0, this, listener))
                .build()
            adLoader.loadAd(AdRequest.Builder().build())
        }
    }

    // 是否有可用的 native 广告
    fun isAdFresh(): Boolean {
        if (nativeAd != null) {
            val timeInterval = System.currentTimeMillis() - nativeAdTime
            // Integer division floors: 3,599,999 ms gives 3599 seconds, still fresh; 3,600,000 ms
            // gives 3600, and the ad is cleared.
            val seconds = timeInterval / 1000
            return if (seconds >= 3600) {
                // Clearing the expired ad lets the next loadAd call request a new one.
                nativeAd = null
                false
            } else true
        }
        return false
    }

    // 使用native 广告
    fun renderInto(tempView: TemplateView) {
        if (isAdFresh()) {
            tempView.visibility = View.VISIBLE
            // Styles are built once with a transparent background and reused on later renders.
            if (styles == null) {
                styles = TemplateStyles().apply {
                    backgroundColor = ColorDrawable(Color.TRANSPARENT)
                }
            }
            tempView.setStyles(styles)
            tempView.setNativeAd(nativeAd!!)
            // Posting to the root view runs requestLayout after the current message, once the ad
            // is bound.
            tempView.rootView.post {
                tempView.requestLayout()
            }
            nativeAd!!.setOnPaidEventListener { }
        }
    }
}
