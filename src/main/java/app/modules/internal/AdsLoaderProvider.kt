package app.modules.internal

import android.content.Context
import app.ads.AdManager

/** Preloads ads of the configured positions ahead of the screens that show them. */
class AdsLoaderProvider private constructor() {

    /** Loads the interstitial ad, and with [splash] the splash ad and with [native] the native ad. */
    fun preloadInterstitialAd(context: Context, splash: Boolean, native: Boolean) {
        // The interstitial ad is always loaded. The splash and native ads load only when asked
        // for.
        val adManager = AdManager.get()
        val bean = adManager.getAvailableBean("1852191160488824832")
        adManager.getInterstitialAd(bean)?.loadAd(bean!!, null)
        if (splash) adManager.preloadSplashAd()
        // The native ad is looked up by position id alone, with no bean.
        if (native) adManager.getNativeAd("1852191160531030016")?.loadAd()
    }

    companion object {
        private val INSTANCE by lazy { AdsLoaderProvider() }

        @JvmStatic
        fun get() = INSTANCE
    }
}
