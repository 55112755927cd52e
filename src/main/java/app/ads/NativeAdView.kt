package app.ads

import android.content.Context
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.alvolor.advertising.nativetemplates.TemplateView
import com.google.android.gms.ads.nativead.NativeAd

/** The native ad slot of an ad screen: its template layout, and what the refresh messages need to know. */
class NativeAdView(context: Context) : FrameLayout(context) {
    /**
     * All flags start false and all references null. This class sets none of them, so callers must
     * keep them in step.
     */
    var initialized = false
    var templateView: TemplateView? = null
    var loadingAnimation: LottieAnimationView? = null

    /** An ad can be had for the slot, so refreshing goes on. */
    var loadStarted = false

    /** The slot is on screen. */
    var showing = false

    var shown = false
    var currentAd: NativeAd? = null
}
