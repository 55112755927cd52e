// Stand-in for Google Mobile Ads' native ad (com.google.android.gms.ads.nativead): only the members the app calls.
// The ad is a plain placeholder headline; a NativeAdView that gets it reports one impression on the main thread.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.OnPaidEventListener

class NativeAd internal constructor(private val adListener: AdListener?) {
    val headline: String = "Ad"
    private var impressionReported = false

    /**
     * Drops the listener, so no paid event is ever reported.
     */
    fun setOnPaidEventListener(listener: OnPaidEventListener?) {}

    internal fun reportImpression() {
        if (impressionReported) return
        impressionReported = true
        Handler(Looper.getMainLooper()).post { adListener?.onAdImpression() }
    }

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(ad: NativeAd)
    }
}

class NativeAdView(context: Context) : FrameLayout(context) {
    fun setNativeAd(ad: NativeAd) = ad.reportImpression()
}
