/*
 * Tests the splash screen. The launcher must open it and it must reach MainActivity within 16
 * seconds of clock. It starts NotifyService with an ongoing notification only when notifications
 * are allowed. It asks a local report server for the product config, starts nothing without
 * consent, and a countdown tick chooses between the splash ad, the interstitial and going home.
 * Each splash built is kept so the After hook can tear it down and let its pending frames run, and
 * ad consent is switched back on for the next test.
 */
package com.alvolor.ui.activity

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import app.ads.AdManager
import app.ads.InterstitialAdManager
import app.ads.SplashAdManager
import app.ui.callbacks.AdCountDownTimer
import com.alvolor.base.NotifyService
import com.alvolor.bean.AdvertisingBean
import com.google.android.ump.UserMessagingPlatform
import java.nio.file.Path
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import reportserver.ReportServer

@RunWith(RobolectricTestRunner::class)
class LaunchActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Advances the main looper's clock and runs everything that falls due, one second by default.
     */
    private fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * nextStartedActivity removes what it returns, so each start is seen once.
     */
    private fun startedActivity() = shadowOf(app).nextStartedActivity?.component?.className

    /** Lets the splash's clock run for up to 16 seconds; the first activity it starts. */
    private fun startedWithin16Seconds(): String? {
        // Checks after each second, so it returns the first started activity as soon as it
        // appears, or null after 16 seconds without one.
        for (second in 1..16) {
            idle()
            startedActivity()?.let { return it }
        }
        return null
    }

    private val splashes = ArrayList<ActivityController<LaunchActivity>>()

    /**
     * setup runs the activity through create, start and resume; the controller is kept so the
     * After hook can end it.
     */
    private fun splash(intent: Intent? = null) =
        Robolectric.buildActivity(LaunchActivity::class.java, intent).setup().also { splashes += it }.get()

    @Before
    fun pauseFrames() = ShadowChoreographer.setPaused(true) // the looping Lottie draws only as the clock runs

    @After
    fun allowAdsAndEndTheSplashes() {
        UserMessagingPlatform.adsAllowed = true
        // Ends the looping animations, then lets the last frame they asked for run, so that no frame stays
        // pending for the tests after this one.
        splashes.forEach { it.pause().stop().destroy() }
        idle()
    }

    @Test
    fun launcherShowsTheSplashThenOpensTheHomeScreen() {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(LaunchActivity::class.java.name, launcher.component!!.className)
        val splash = splash(launcher)
        assertEquals(MainActivity::class.java.name, startedWithin16Seconds())
        assertTrue(splash.isFinishing)

        assertEquals(NotifyService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        // The splash only asked for the service. Building it here runs its start command so its
        // foreground notification can be checked.
        val service = Robolectric.buildService(NotifyService::class.java).create().startCommand(0, 1).get()
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals("Translator", notification.extras.getString(Notification.EXTRA_TITLE))
        assertTrue(notification.flags and Notification.FLAG_ONGOING_EVENT != 0)
        // The notification's tap intent names the launcher's component, so tapping it opens the
        // splash again.
        assertEquals(launcher.component, shadowOf(notification.contentIntent).savedIntent.component)
    }

    @Test
    fun aDeniedNotificationPermissionStillOpensTheHomeScreenWithoutNotifyService() {
        // With notifications disabled, the splash requests POST_NOTIFICATIONS.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val splash = splash()
        idle()
        val request = shadowOf(splash).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        // The denial is delivered by hand; the way to MainActivity must still open.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(MainActivity::class.java.name, startedWithin16Seconds())
        // The very same request object shows no second request was made after the denial.
        assertSame(request, shadowOf(splash).lastRequestedPermission) // asked once
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun theSplashRequestsTheProductConfig() {
        val server = ReportServer(ReportServer.PORT, Path.of(ReportServer.DATA))
        UserMessagingPlatform.adsAllowed = false
        try {
            splash()
            // Polls up to 100 times at 50 ms, about five seconds, with ads not allowed, so the
            // config request does not depend on consent.
            for (i in 0 until 100) if (server.requests.none { it.startsWith("GET /product") }) Thread.sleep(50)
            assertTrue(server.requests.any { it.startsWith("GET /product") })
        } finally {
            server.stop()
        }
    }

    @Test
    fun nothingStartsWithoutConsent() {
        UserMessagingPlatform.adsAllowed = false
        val splash = splash()
        // Twenty seconds is well past the 16 the normal path needs, so the lack of consent alone
        // keeps everything from starting.
        idle(20)
        assertNull(shadowOf(app).nextStartedService)
        assertNull(startedActivity())
        assertFalse(splash.initStarted.get())
        assertFalse(splash.isFinishing)
    }

    private val splashBean = bean("Splash", "1852191160435085312")
    private val interstitialBean = bean("Interstitial", "1852191160488824832")

    /**
     * The two beans differ only in type and position. The type also forms the unit id, giving
     * unit-Splash and unit-Interstitial, which tick() looks up.
     */
    private fun bean(type: String, position: String) =
        AdvertisingBean("unit-$type", type, "0", "", 5, 5, type, position, 0L, 0, 0, "1", "0")

    /**
     * One countdown tick on a quiet splash (no consent, so its own countdown never runs) with the given
     * ads configured and loaded beforehand: which ads it shows and whether it opens the home screen.
     */
    private fun tick(millis: Long, splash: Boolean = false, interstitial: Boolean = false, finish: Boolean = false): List<String> {
        // Consent off keeps the splash's own countdown from running, so only the tick called below
        // acts.
        UserMessagingPlatform.adsAllowed = false
        val ads = AdManager.get()
        // Clears every ad map and both exclusion lists in the shared AdManager, so one call's
        // setup does not carry over into the next.
        listOf(ads.advertisingBeans, ads.splashAds, ads.interstitialAds, ads.nativeAds).forEach { it.clear() }
        ads.excludedVersions = ""
        ads.excludedCountries = ""
        for ((wanted, bean) in listOf(splash to splashBean, interstitial to interstitialBean)) if (wanted) {
            // A copy goes into the config map, so currentShowNum starts fresh on each call and the
            // shows counted below come from this tick alone.
            ads.advertisingBeans[bean.adPosition] = bean.copy()
            ads.cacheAd(bean)
        }
        (ads.splashAds["unit-Splash"] as? SplashAdManager)?.loadAd(splashBean, null)
        (ads.interstitialAds["unit-Interstitial"] as? InterstitialAdManager)?.loadAd(interstitialBean, null)
        val activity = splash()
        idle()
        // Drops anything the splash started while settling, so only starts caused by the tick are
        // reported.
        shadowOf(app).clearNextStartedActivities()
        // A new timer bound to the splash is driven by hand, with onTick given the milliseconds
        // left or with onFinish.
        val timer = AdCountDownTimer(activity)
        if (finish) timer.onFinish() else timer.onTick(millis)
        idle()
        // Lists the type of each ad whose currentShowNum rose above 0, then the simple name of any
        // started activity, for example [Splash, MainActivity].
        return ads.advertisingBeans.values.filter { it.currentShowNum > 0 }.map { it.adType } +
            listOfNotNull(startedActivity()?.substringAfterLast('.'))
    }

    @Test
    fun countdownShowsTheSplashAdFrom13SecondsAndTheInterstitialUnder2AndLeavesUnder1() {
        // Traced thresholds: at 14000 ms nothing happens and at 13000 the splash ad shows. The
        // interstitial waits at 5000 and 2000 and shows at 1999, and with no ads a tick at 999
        // goes straight home.
        assertEquals(emptyList<String>(), tick(14_000, splash = true))
        // the splash ad shown and closed with 13 seconds left still leads home
        assertEquals(listOf("Splash", "MainActivity"), tick(13_000, splash = true))
        assertEquals(emptyList<String>(), tick(5_000, interstitial = true))
        assertEquals(emptyList<String>(), tick(2_000, interstitial = true))
        assertEquals(listOf("Interstitial", "MainActivity"), tick(1_999, interstitial = true))
        assertEquals(listOf("MainActivity"), tick(999))
        // an exact clock ends on a tick with one second left, then on onFinish
        assertEquals(listOf("MainActivity"), tick(0, finish = true))
    }
}
