/*
 * Drives AdManager under Robolectric, advancing main-looper time by hand. One test loads a stored
 * ad config and follows the splash and native ads through a real activity. Another checks when
 * getAvailableBean hands out or withholds a bean. The last moves load times back until loaded ads
 * are no longer fresh. The first two tests clear the exclusion strings themselves before asking
 * for beans.
 */
package app.ads

import android.content.Context
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ads.listener.AdsStateListener
import app.ads.screen.AdBaseActivity
import com.alvolor.bean.AdvertisingBean
import com.google.gson.Gson
import events.MessageHub
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdManagerTest {

    /**
     * Minimal ad-hosting activity that records each state change as "category STATE". It ties
     * visible to resume and pause, so pausing it should stop the native refresh checked at the end
     * of the first test.
     */
    class AdScreen : AdBaseActivity(), AdsStateListener {
        val states = ArrayList<String>()

        @Composable
        override fun ComposeContent() = AdContent(Modifier)

        override fun loadAd() {}

        override fun onAdsStateChanged(adsCategory: String, adsStateEnum: AdState) {
            states += "$adsCategory $adsStateEnum"
        }

        override fun onResume() {
            super.onResume()
            visible.value = true
        }

        override fun onPause() {
            super.onPause()
            visible.value = false
        }
    }

    /**
     * The ad id becomes "unit-" plus the type, which is also the splashAds key, and showLimit is
     * the only other value the tests vary.
     */
    private fun bean(type: String, position: String, showLimit: Int = 5) =
        AdvertisingBean("unit-$type", type, "0", "", showLimit, 5, type, position, 0L, 0, 0, "1", "0")

    /**
     * Advances the main looper's clock by the given number of seconds and runs every task that
     * falls due in that span.
     */
    private fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun adConfigurationInDataStoreRunsSplashAndNativeAds() {
        val ads = AdManager.get()
        ads.excludedVersions = ""
        ads.excludedCountries = ""
        val beans = listOf(bean("Splash", SPLASH), bean("Interstitial", INTERSTITIAL), bean("Native", NATIVE))
        runBlocking {
            // The config is stored as JSON keyed by ad position, which is the form the test
            // expects initializeMobileAds to read back.
            saveAdData(Gson().toJson(beans.associateBy { it.adPosition }))
            // join waits for the initialization job, so the managers checked below already exist.
            ads.initializeMobileAds(RuntimeEnvironment.getApplication()).join()
        }
        assertTrue(ads.splashAds["unit-Splash"] is SplashAdManager)
        assertTrue(ads.getInterstitialAd(ads.getAvailableBean(INTERSTITIAL)) is InterstitialAdManager)
        val holder = ads.getNativeAd(NATIVE)!!

        val controller = Robolectric.buildActivity(AdScreen::class.java).setup()
        val screen = controller.get()
        (ads.splashAds["unit-Splash"] as SplashAdManager).loadAd(ads.getAvailableBean(SPLASH)!!, screen)
        ads.showSplashAd(screen)
        idle()
        assertEquals(listOf("Splash LOADING", "Splash LOAD_SUCCESS", "Splash SHOWING", "Splash DISMISSED"), screen.states)
        // Showing the splash counts one impression against its bean.
        assertEquals(1, ads.advertisingBeans[SPLASH]!!.currentShowNum)

        // The visible native slot renders an ad (one impression) and refreshes it every nativeRefreshInterval seconds.
        val template = screen.nativeAdView!!.templateView!!
        assertEquals(View.VISIBLE, template.visibility)
        assertEquals(1, ads.advertisingBeans[NATIVE]!!.currentShowNum)
        assertTrue(MessageHub.getInstance().handler.hasMessages(10006))
        // Polls up to 100 times at 20 ms, about two seconds. Real sleeping is needed because
        // idling the looper does not run that background work.
        for (i in 0 until 100) if (!holder.isAdFresh()) Thread.sleep(20) // the next ad loads on IO after the impression
        // Advancing by one refresh interval fires the 10006 message, which shows the fresh ad and
        // counts a second impression.
        idle(ads.nativeRefreshInterval.toLong())
        assertEquals(2, ads.advertisingBeans[NATIVE]!!.currentShowNum)
        // A refresh that finds the holder still holding the ad on screen lets go of it; the slot keeps it.
        for (i in 0 until 100) if (!holder.isAdFresh()) Thread.sleep(20)
        val onScreen = screen.nativeAdView!!.currentAd!!
        holder.nativeAd = onScreen
        idle(ads.nativeRefreshInterval.toLong())
        assertNull(holder.nativeAd)
        assertSame(onScreen, screen.nativeAdView!!.currentAd)
        // Pausing sets visible to false, and after one more second no 10006 message is left
        // queued.
        controller.pause()
        idle()
        assertFalse(MessageHub.getInstance().handler.hasMessages(10006))
    }

    @Test
    fun availableBeanFollowsLimitsDayExclusionsAndStatus() {
        val ads = AdManager.get()
        // With showLimit 1 and limitTime set to now, a single impression exhausts today's
        // allowance.
        val splash = bean("Splash", SPLASH, showLimit = 1).apply { limitTime = System.currentTimeMillis() }
        ads.advertisingBeans = mutableMapOf(SPLASH to splash)
        ads.excludedVersions = ""
        ads.excludedCountries = ""
        assertSame(splash, ads.getAvailableBean(SPLASH))
        ads.recordImpression(SPLASH)
        assertNull(ads.getAvailableBean(SPLASH))
        // Moving limitTime back 24 hours starts a new day: getAvailableBean hands the bean out
        // again and resets currentShowNum to 0.
        splash.limitTime -= 24 * 3600 * 1000L
        assertSame(splash, ads.getAvailableBean(SPLASH))
        assertEquals(0, splash.currentShowNum)

        // With these settings, one recorded click reaches clickLimit 1 and the bean is withheld.
        splash.apply { limitType = "0"; adImageUrl = "1"; clickLimit = 1 }
        ads.recordClick(SPLASH)
        assertNull(ads.getAvailableBean(SPLASH))
        // Resetting the clicks is not enough while status is "1"; only status "0" makes the bean
        // eligible again.
        splash.apply { currentClickNum = 0; status = "1" }
        assertNull(ads.getAvailableBean(SPLASH))
        splash.status = "0"

        // Versions and countries are comma-separated lists, and a match in either blocks the bean.
        // The network ISO "ir" still matches "IR", so the country check ignores case.
        ads.excludedVersions = "0.9,1.0"
        assertNull(ads.getAvailableBean(SPLASH))
        ads.excludedVersions = ""
        val tm = RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        shadowOf(tm).setNetworkCountryIso("ir")
        ads.excludedCountries = "KP,IR"
        assertNull(ads.getAvailableBean(SPLASH))
        ads.excludedCountries = ""
        assertSame(splash, ads.getAvailableBean(SPLASH))
    }

    @Test
    fun loadedAdsExpire() {
        val bean = bean("Splash", SPLASH)
        // Loads without an activity. A splash is no longer available once loadTime is 4 hours
        // back, while interstitial and native ads go stale once their time is 1 hour back.
        val splash = SplashAdManager().apply { loadAd(bean, null) }
        assertTrue(splash.isAdAvailable())
        splash.loadTime -= 4 * 3600 * 1000L
        assertFalse(splash.isAdAvailable())
        val interstitial = InterstitialAdManager().apply { loadAd(bean, null) }
        assertTrue(interstitial.isAdValid())
        interstitial.loadTime -= 3600 * 1000L
        assertFalse(interstitial.isAdValid())
        val native = NativeAdHolder().apply { advertisingBean = bean; loadAd() }
        assertTrue(native.isAdFresh())
        native.nativeAdTime -= 3600 * 1000L
        assertFalse(native.isAdFresh())
    }

    private companion object {
        /**
         * Position keys shared by the stored config, the beans and every lookup.
         */
        const val SPLASH = "1852191160435085312"
        const val INTERSTITIAL = "1852191160488824832"
        const val NATIVE = "1852191160531030016"
    }
}
