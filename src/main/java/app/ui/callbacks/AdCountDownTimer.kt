/*
 * Runs the ad sequence of the launch page (mode 0, 15 s) or the transition page (mode 1, 10 s) on
 * a timer that ticks once per second. Each tick writes the whole seconds left into the page's
 * adWaitSeconds. It then shows or loads the splash ad, and in the last few seconds it shows or
 * loads the interstitial and may leave the page. The page's isFinishing flag, together with
 * waitingForAd (launch) or isAdShowing (transition), stops both steps while the page is closing or
 * an ad is up. onFinish leaves the page when no tick has already done so.
 */
package app.ui.callbacks

import android.content.Intent
import android.os.CountDownTimer
import app.ads.AdManager
import app.ads.InterstitialAdManager
import app.ads.SplashAdManager
import app.ads.screen.AdBaseActivity
import com.alvolor.bean.AdvertisingBean
import com.alvolor.ui.activity.LaunchActivity
import com.alvolor.ui.activity.MainActivity
import com.alvolor.ui.activity.TransitionActivity

/**
 * The countdown of the launch page (mode 0) and the transition page (mode 1): each tick shows or
 * loads the splash and interstitial ads, and near the end the page is left (the launch page for
 * MainActivity, the transition page just closes).
 */
class AdCountDownTimer private constructor(
    val mode: Int,
    val activity: AdBaseActivity,
    millisInFuture: Long,
) : CountDownTimer(millisInFuture, 1000) {
    /**
     * The mode set by the constructor picks the branch, and the cast to the matching activity type
     * depends on that pairing.
     */
    override fun onTick(millisUntilFinished: Long) {
        when (this.mode) {
            0 -> {
                val adActivity = this.activity as LaunchActivity
                // With 14999 ms left this stores 14, so the seconds are always rounded down.
                adActivity.adWaitSeconds = millisUntilFinished / 1000
                // The splash ad is shown only while the page is neither finishing nor showing an ad.
                if (((adActivity.isFinishing) or (adActivity.waitingForAd)) != true) {
                    // A null bean gives a null manager, and the splash step then does nothing on
                    // this tick.
                    val splashAd: AdvertisingBean? = AdManager.get().getAvailableBean("1852191160435085312")
                    val splashAdManager: SplashAdManager? = if (splashAd == null) null else AdManager.get().splashAds[splashAd.adId] as? SplashAdManager
                    if (splashAdManager != null) {
                        if (splashAdManager.isAdAvailable()) {
                            // With a splashDurationSeconds of 3, the ad is shown from the tick
                            // that has 3 seconds left and on every later tick until an ad is
                            // waited on.
                            if (adActivity.adWaitSeconds <= adActivity.splashDurationSeconds) {
                                // splashAd is not null here, because the manager was only looked
                                // up from a non-null bean.
                                splashAdManager.showAd(adActivity, splashAd!!, adActivity)
                            }
                        } else {
                            // When the ad is not ready, this tick only loads it, and a later tick
                            // can show it once isAdAvailable turns true.
                            splashAdManager.loadAd(splashAd!!, adActivity)
                        }
                    }
                }
                // This step runs only once fewer than 5 seconds are left, so on a 15 s timer it
                // starts at the tick that stores 4.
                if (((adActivity.adWaitSeconds >= 5) or (((adActivity.isFinishing) or (adActivity.waitingForAd)))) != true) {
                    val splashAd: AdvertisingBean? = AdManager.get().getAvailableBean("1852191160488824832")
                    val interstitialAd: InterstitialAdManager? = AdManager.get().getInterstitialAd(splashAd)
                    // If there is no interstitial manager, no ad is tried and the page simply
                    // moves on once the last second is reached.
                    if (interstitialAd == null) {
                        if (adActivity.adWaitSeconds < 1) {
                            val intent: Intent = Intent(adActivity, MainActivity::class.java)
                            adActivity.startActivity(intent)
                            adActivity.finish()
                        }
                    } else {
                        if (interstitialAd.isAdValid()) {
                            // A valid interstitial is shown only at the ticks that store 1 or 0.
                            if (adActivity.adWaitSeconds < 2) {
                                interstitialAd.showAd(adActivity, splashAd!!, adActivity)
                            }
                        } else {
                            interstitialAd.loadAd(splashAd!!, adActivity)
                        }
                        // Leaving is held back while the page waits for an ad, so an ad that is
                        // showing is not cut off by the switch to MainActivity.
                        if (adActivity.adWaitSeconds < 1 && !adActivity.waitingForAd) {
                            val intent: Intent = Intent(adActivity, MainActivity::class.java)
                            adActivity.startActivity(intent)
                            adActivity.finish()
                        }
                    }
                }
            }
            else -> {
                // adWaitSeconds holds whole seconds: 9500 ms remaining stores 9.
                val itActivity = this.activity as TransitionActivity
                // The transition page keeps its own adWaitSeconds and is updated in the same way
                // as the launch page.
                itActivity.adWaitSeconds = millisUntilFinished / 1000
                if (((itActivity.isFinishing) or (itActivity.isAdShowing)) != true) {
                    val interstitialAd: AdvertisingBean? = AdManager.get().getAvailableBean("1852191160435085312")
                    val splashAdManager: SplashAdManager? = if (interstitialAd == null) null else AdManager.get().splashAds[interstitialAd.adId] as? SplashAdManager
                    if (splashAdManager != null) {
                        if (splashAdManager.isAdAvailable()) {
                            // This compares whole seconds left against splashDurationSeconds, so both must
                            // use the same unit.
                            if (itActivity.adWaitSeconds <= itActivity.splashDurationSeconds) {
                                splashAdManager.showAd(itActivity, interstitialAd!!, itActivity)
                            }
                        } else {
                            splashAdManager.loadAd(interstitialAd!!, itActivity)
                        }
                    }
                }
                // The threshold here is 4 rather than 5, matching the shorter 10 s timer.
                if (((itActivity.adWaitSeconds >= 4) or (((itActivity.isFinishing) or (itActivity.isAdShowing)))) != true) {
                    val interstitialAd: AdvertisingBean? = AdManager.get().getAvailableBean("1852191160488824832")
                    val interstitialAdManager: InterstitialAdManager? = AdManager.get().getInterstitialAd(interstitialAd)
                    // The transition page has no next screen, so leaving only calls finish and the
                    // screen below it shows again.
                    if (interstitialAdManager == null) {
                        if (itActivity.adWaitSeconds < 1) {
                            itActivity.finish()
                        }
                    } else {
                        if (interstitialAdManager.isAdValid()) {
                            if (itActivity.adWaitSeconds < 2) {
                                interstitialAdManager.showAd(itActivity, interstitialAd!!, itActivity)
                            }
                        } else {
                            interstitialAdManager.loadAd(interstitialAd!!, itActivity)
                        }
                        // As in mode 0, the page is not closed while an interstitial is showing.
                        if (itActivity.adWaitSeconds < 1 && !itActivity.isAdShowing) {
                            itActivity.finish()
                        }
                    }
                }
            }
        }
    }

    /**
     * 15000 ms at one tick per 1000 ms gives ticks counting down from 14 or 15 seconds.
     */
    constructor(activity: LaunchActivity) : this(0, activity, 15000)

    /**
     * The transition page gets a 10 s countdown, so its interstitial step begins at 3 seconds
     * left.
     */
    constructor(activity: TransitionActivity) : this(1, activity, 10000)

    /**
     * The last tick may still see one second left (it does with an exact clock), so the page is
     * left here as on a tick with under one second remaining.
     */
    override fun onFinish() {
        // A tick may already have called finish, so this check stops a second MainActivity from
        // being started.
        if (activity.isFinishing) return
        if (mode == 0) activity.startActivity(Intent(activity, MainActivity::class.java))
        activity.finish()
    }
}
