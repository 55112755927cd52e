package com.alvolor.ui.activity

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.os.PowerManager
import android.view.View
import app.ads.AdManager
import app.ads.SplashAdManager
import app.translate.support.waitUntil
import com.alvolor.bean.AdvertisingBean
import com.alvolor.db.AppDataBase
import com.google.android.ump.UserMessagingPlatform
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
class TransitionActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Starts are taken from the application's queue. The result is the started class name, or null
     * when nothing started.
     */
    private fun startedActivity() = shadowOf(app).nextStartedActivity?.component?.className

    /** Sends the app to the background and back with this activity on top (restart starts it too); what the return started. */
    private fun backgroundAndBack(controller: ActivityController<out Activity>): String? {
        // Earlier starts are dropped, so only what the return started is reported.
        shadowOf(app).clearNextStartedActivities()
        controller.pause().stop()
        controller.restart().resume()
        return startedActivity()
    }

    @Before
    fun pauseFrames() = ShadowChoreographer.setPaused(true) // the looping Lottie draws only as the clock runs

    @Before
    fun openDatabase() {
        AppDataBase.getDatabase(app) // the home screen reads it in the background; closed after
    }

    @After
    fun tidy() {
        UserMessagingPlatform.adsAllowed = true
        idle()
        AppDataBase.INSTANCE?.close()
        AppDataBase.INSTANCE = null
    }

    @Test
    fun returningToTheHomeScreenShowsTheTransitionWithItsAdsThenLeavesTheHomeScreenOnTop() {
        val ads = AdManager.get()
        // The shared AdManager is emptied so that only the two beans below exist, and empty
        // exclusion lists block nothing.
        listOf(ads.advertisingBeans, ads.splashAds, ads.interstitialAds, ads.nativeAds).forEach { it.clear() }
        ads.excludedVersions = ""
        ads.excludedCountries = ""
        for ((type, position) in listOf("Splash" to "1852191160435085312", "Native" to "1852191160531030016")) {
            // One bean per type is keyed by its position id, then cached so that its loader exists
            // for the lookups below.
            val bean = AdvertisingBean("unit-$type", type, "0", "", 5, 5, type, position, 0L, 0, 0, "1", "0")
            ads.advertisingBeans[position] = bean
            ads.cacheAd(bean)
        }
        (ads.splashAds["unit-Splash"] as SplashAdManager).loadAd(ads.advertisingBeans["1852191160435085312"]!!, null)
        val native = ads.getNativeAd("1852191160531030016")!!.apply { loadAd() }
        // This waits up to about 2 s (100 × 20 ms) for the native ad loaded off the main thread.
        // It does not fail if the ad never arrives.
        for (i in 0 until 100) if (!native.isAdFresh()) Thread.sleep(20)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()

        assertEquals(TransitionActivity::class.java.name, backgroundAndBack(home))
        // The home screen is paused as the transition screen comes up over it.
        home.pause()
        val transition = Robolectric.buildActivity(TransitionActivity::class.java).setup().get()
        // its splash shows the native ad, and the splash ad shows with eight seconds left
        waitUntil { transition.nativeAdView!!.templateView!!.visibility == View.VISIBLE }
        // Three seconds lets the splash ad show and close.
        idle(3)
        assertEquals(1, ads.advertisingBeans["1852191160435085312"]!!.currentShowNum)
        // the closed ad ends the transition, which opens nothing, so the home screen is back on top
        assertTrue(transition.isFinishing)
        assertNull(startedActivity())
    }

    @Test
    fun onlyAReturnFromTheBackgroundWithTheScreenOnAndNoQuietSplashShowsTheTransition() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        // switching between the app's own activities keeps one started: no transition
        val list = Robolectric.buildActivity(LanguageListActivity::class.java).setup()
        // This order mimics switching screens: the list pauses only after home stops, and stops
        // only after home resumes, so one activity is always started.
        home.pause().stop()
        shadowOf(app).clearNextStartedActivities()
        list.pause()
        home.restart().resume()
        list.stop()
        assertNull(startedActivity())

        // With the screen off, returning to the app shows no transition.
        shadowOf(app.getSystemService(Context.POWER_SERVICE) as PowerManager).setIsInteractive(false)
        assertNull(backgroundAndBack(home))
        shadowOf(app.getSystemService(Context.POWER_SERVICE) as PowerManager).setIsInteractive(true)
        assertEquals(TransitionActivity::class.java.name, backgroundAndBack(home))

        // the splash is covered only while it waits for its opening ad
        home.pause().stop()
        // With ads disallowed, the splash does not wait for an ad. waitingForAd is then forced to
        // make it wait.
        UserMessagingPlatform.adsAllowed = false
        val splash = Robolectric.buildActivity(LaunchActivity::class.java).setup()
        assertNull(backgroundAndBack(splash))
        splash.get().waitingForAd = true
        assertEquals(TransitionActivity::class.java.name, backgroundAndBack(splash))
    }
}
