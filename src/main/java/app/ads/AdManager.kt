/*
 * Holds the process-wide ad state: ad managers keyed by adId, and AdvertisingBean settings and
 * counters keyed by position. initializeMobileAds fills this state on an IO coroutine.
 * getAvailableBean decides whether a position may show an ad now, applying version and country
 * bans, daily show and click limits, and a status flag. recordImpression and recordClick bump the
 * counters, and saveAds persists the whole bean map as JSON. The lateinit maps must be assigned
 * before any of these methods runs, or Kotlin throws UninitializedPropertyAccessException.
 */
package app.ads

import android.content.Context
import android.text.TextUtils
import android.util.Log
import app.translate.support.TranslateUtils
import app.ads.listener.AdsStateListener
import app.ads.listener.MainActivityHolder
import app.ads.screen.AdBaseActivity
import com.appsflyer.AppsFlyerLib
import com.facebook.appevents.AppEventsLogger
import com.alvolor.BaseApplication
import com.alvolor.bean.AdConfigBean
import com.alvolor.bean.AdvertisingBean
import java.math.BigDecimal
import java.util.Calendar
import java.util.Currency
import java.util.Hashtable
import java.util.Locale
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AdManager internal constructor() {

    var listener: MainActivityHolder? = null
    var adConfig: AdConfigBean? = null

    /** The native ad slot on screen, whose refresh the 10006 messages drive. */
    var activeAdView: NativeAdView? = null

    /**
     * Values are stored as Any, so every read casts with as?; an entry of the wrong type reads as
     * null.
     */
    lateinit var splashAds: MutableMap<String, Any>

    lateinit var interstitialAds: MutableMap<String, Any>

    lateinit var nativeAds: MutableMap<String, Any>

    /**
     * Keyed by position, not adId, and serialized whole by saveAds after every counter change.
     */
    lateinit var advertisingBeans: MutableMap<String, AdvertisingBean>

    /**
     * Comma-separated list matched exactly against the version name; entries are not trimmed, so
     * "1.0, 1.1" never matches "1.1".
     */
    var excludedVersions: String? = null

    /**
     * Matched against the upper-cased country code, so entries must be upper case with no spaces.
     */
    var excludedCountries: String? = null

    var nativeRefreshInterval = 0

    fun preloadSplashAd() {
        val adsBean = getAvailableBean("1852191160435085312")
        // Uses the same position key as showSplashAd.
        val splashAd = if (adsBean == null) null else splashAds[adsBean.adId] as? SplashAdManager ?: return

        if (splashAd == null) return

        if (!splashAd.isAdAvailable()) {
            splashAd.loadAd(adsBean!!, null)
        }
    }

    /**
     * Idempotent: each adId gets one empty manager per type, and unknown types are ignored. Beans
     * that share an adId share one manager.
     */
    fun cacheAd(bean: AdvertisingBean) {
        when (bean.adType) {
            "Splash" -> {
                val splashAd = splashAds[bean.adId] as? SplashAdManager
                if (splashAd != null) return
                splashAds[bean.adId] = SplashAdManager()
            }

            "Interstitial" -> {
                val interstitialAd = interstitialAds[bean.adId] as? InterstitialAdManager
                if (interstitialAd != null) return
                interstitialAds[bean.adId] = InterstitialAdManager()
            }

            "Native" -> {
                val nativeAd = nativeAds[bean.adId] as? NativeAdHolder
                if (nativeAd != null) return
                nativeAds[bean.adId] = NativeAdHolder()
            }

            else -> {}
        }
    }

    fun recordImpression(position: String) {
        if (advertisingBeans.isEmpty()) return
        // An unknown position is a no-op; a known one has its count raised by one, and the whole
        // map is rewritten.
        val adsBean = advertisingBeans[position] ?: return
        adsBean.currentShowNum = adsBean.currentShowNum + 1
        saveAds(advertisingBeans)
    }

    fun recordClick(position: String) {
        if (advertisingBeans.isEmpty()) return
        val adsBean = advertisingBeans[position] ?: return
        adsBean.currentClickNum = adsBean.currentClickNum + 1
        saveAds(advertisingBeans)
    }

    fun getNativeAd(position: String): NativeAdHolder? {
        val adsBean = getAvailableBean(position) ?: return null
        val nativeAd = nativeAds[adsBean.adId] as? NativeAdHolder
        // The holder remembers the bean it was last fetched for, so positions sharing an adId
        // overwrite each other's bean.
        nativeAd?.advertisingBean = adsBean
        return nativeAd
    }

    fun getAvailableBean(position: String): AdvertisingBean? {
        if (advertisingBeans.isEmpty()) {
            return null
        }
        // The version and country bans come before any per-position check, so they block every
        // position at once.
        if (!TextUtils.isEmpty(this.excludedVersions)) {
            if (this.excludedVersions?.split(",")?.contains(TranslateUtils
                    .getVersionName())
                    ?: false
            ) {
                return null
            }
        }
        if (!TextUtils.isEmpty(this.excludedCountries)) {
            val upperCase = TranslateUtils.getCountryCode().uppercase(Locale.ROOT)
            if (this.excludedCountries?.split(",")?.contains(upperCase)
                    ?: false
            ) {
                return null
            }
        }
        if (advertisingBeans.isNotEmpty()) {
            val adsBean = advertisingBeans[position]
            if (adsBean != null) {
                val limitTime = adsBean.limitTime
                val currentTime = System.currentTimeMillis()
                val currentCalendar = Calendar.getInstance()
                currentCalendar.timeInMillis = currentTime
                val limitCalendar = Calendar.getInstance()
                limitCalendar.timeInMillis = limitTime
                // The counters are reset once a day
                val isNewDay = currentCalendar[Calendar.ERA] != limitCalendar[Calendar.ERA] ||
                    currentCalendar[Calendar.YEAR] != limitCalendar[Calendar.YEAR] ||
                    currentCalendar[Calendar.DAY_OF_YEAR] != limitCalendar[Calendar.DAY_OF_YEAR]
                // The day comparison uses the default calendar and time zone. A limitTime of 23:50
                // yesterday and a current time of 00:10 counts as a new day, and so does a
                // limitTime of 0. The reset is saved even if a later check rejects the bean.
                if (isNewDay) {
                    adsBean.limitTime = System.currentTimeMillis()
                    adsBean.currentShowNum = 0
                    adsBean.currentClickNum = 0
                    saveAds(advertisingBeans)
                }
                // limitType switches the show limit on, adImageUrl the click limit
                if (TextUtils.equals(adsBean.limitType, "1") && TextUtils.equals(adsBean.adImageUrl, "0")) {
                    // With showLimit 3 the bean is returned until 3 shows are recorded that day.
                    if (adsBean.currentShowNum >= adsBean.showLimit) {
                        return null
                    }
                } else if (TextUtils.equals(adsBean.limitType, "0") && TextUtils.equals(adsBean.adImageUrl, "1")) {
                    if (adsBean.currentClickNum >= adsBean.clickLimit) {
                        return null
                    }
                } else if (TextUtils.equals(adsBean.limitType, "1") && TextUtils.equals(adsBean.adImageUrl, "1")) {
                    if (adsBean.currentShowNum >= adsBean.showLimit || adsBean.currentClickNum >= adsBean.clickLimit) {
                        return null
                    }
                } else if (TextUtils.equals(adsBean.limitType, "0")) {
                    TextUtils.equals(adsBean.adImageUrl, "0")
                }
            }
        }
        // Any bean that survives the checks above is returned only if its status is "0"; limit
        // combinations not listed above apply no count check.
        val trueAds = advertisingBeans[position]
        return if (TextUtils.equals(trueAds?.status, "0")) trueAds else null
    }

    fun getInterstitialAd(bean: AdvertisingBean?): InterstitialAdManager? {
        return if (bean == null) {
            null
        } else interstitialAds[bean.adId] as? InterstitialAdManager
    }

    /** Shows the splash (app-open) ad, if its position may show one and an ad is loaded. */
    fun showSplashAd(activity: AdBaseActivity) {
        val bean = getAvailableBean("1852191160435085312") ?: return
        (splashAds[bean.adId] as? SplashAdManager)?.showAd(activity, bean, activity as? AdsStateListener)
    }

    /**
     * Starts the Mobile Ads SDK, then reads the stored ad configuration (beans, excluded versions and countries,
     * native refresh interval) from DataStore.
     */
    fun initializeMobileAds(context: Context): Job = CoroutineScope(Dispatchers.IO).launch {
        MobileAdsInitializer(context).initialize()
        AdvertisingBeanLoader(this@AdManager).load(this)
        loadConfigVersion()
        loadBannedCountries()
        loadRefreshInterval(this@AdManager)
    }

    companion object {

        /**
         * SYNCHRONIZED lazy init builds one instance through AdManagerFactory, even when get is
         * first called from several threads.
         */
        private val INSTANCE: AdManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED, AdManagerFactory())

        fun saveAds(adsMap: MutableMap<String, AdvertisingBean>) {
            try {
                // The map is serialized on the caller's thread, so the JSON reflects its state at
                // call time; only the write moves to IO. The try covers serialization and the
                // launch.
                val json = Gson().toJson(adsMap)
                CoroutineScope(Dispatchers.IO).launch { saveAdData(json) }
            } catch (e: Exception) {
                Log.e("storeDataAd", e.toString())
            }
        }

        /** Divisor that converts a "micros" amount to a standard amount. */
        private const val MICROS_MULTIPLIER = 1E06

        fun logPurchase(price: String, currencyCode: String) {
            try {
                val logger = AppEventsLogger.newLogger(BaseApplication.getInstance())
                // Converts micros: a price of "1990000" becomes 1.99. Division by a power of ten
                // always terminates, so divide needs no rounding mode.
                val decimal = BigDecimal(price).divide(BigDecimal(MICROS_MULTIPLIER))
                val currency = Currency.getInstance(currencyCode)
                logger.logPurchase(decimal, currency)
            } catch (e: Exception) {
                Log.e("loggerEvent", "e")
            }
            // A separate try, so a Facebook logging failure does not stop the AppsFlyer report. An
            // unknown currency code makes Currency.getInstance throw, which skips that report.
            try {
                val decimal = BigDecimal(price).divide(BigDecimal(MICROS_MULTIPLIER))
                val spendParams = Hashtable<String, Any>()
                spendParams["af_currency"] = Currency.getInstance(currencyCode).currencyCode
                spendParams["af_revenue"] = decimal.toDouble()
                val instance = AppsFlyerLib.getInstance()
                instance.logEvent(
                    BaseApplication.getInstance(), "af_purchase",
                    spendParams, AttributionRequestListener()
                )
            } catch (e: Exception) {
                Log.e("afEvent","=$e")
            }
        }

        fun get(): AdManager {
            return INSTANCE
        }
    }
}
