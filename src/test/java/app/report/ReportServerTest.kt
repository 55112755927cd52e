/*
 * Runs the reporter and the ad-config request against a local ReportServer that serves
 * ReportServer.DATA. Each test checks two things: the request lines the server recorded and what
 * ended up in the app's DataStore. Before each test the DataStore is cleared and the reporter
 * initialized, so every run starts as a fresh install. The server is started inside each test
 * except the one that needs it absent, and it is stopped afterwards.
 */
package app.report

import android.os.Looper
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.ads.AdManager
import app.ads.AdvertisingBeanLoader
import app.ads.saveAdData
import app.translate.support.InstallReferrerResolver
import app.translate.support.resolveInstallReferrer
import com.alvolor.BaseApplication
import com.alvolor.bean.AdvertisingBean
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.nio.file.Path
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import report.ReportHolder
import reportserver.ReportServer

/** The report and ad-config jobs against the stand-in server in stubs/reportserver. */
@RunWith(RobolectricTestRunner::class)
class ReportServerTest {
    /**
     * Stays null in the test where nothing listens, so stop() is skipped there.
     */
    private var server: ReportServer? = null
    private val isInstall = booleanPreferencesKey("is_install")
    private val adData = stringPreferencesKey("ad_data")
    private val requestTime = longPreferencesKey("ads_request_time")

    /**
     * Reads one key from the current DataStore snapshot and returns null when the key is unset.
     */
    private fun <T> stored(key: Preferences.Key<T>) = runBlocking { BaseApplication.instance.dataStore.data.first()[key] }
    /**
     * Each recorded line begins with its method, such as "POST /event …" or "GET /ads?…", so
     * filtering by prefix separates the two kinds.
     */
    private fun requests(method: String) = server!!.requests.filter { it.startsWith(method) }
    /**
     * The network work may outlast this call, so the tests poll with waitFor afterwards.
     */
    private fun readReferrerAndAskForAds() = runBlocking { resolveInstallReferrer(this, InstallReferrerResolver.referrerCallBack()) }

    /** Runs the main looper until [done] holds or [millis] pass; returns [done]. */
    private fun waitFor(millis: Long = 5000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        // A check that never holds, as in waitFor(1000) { false }, simply lets background work run
        // for the whole period.
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return done()
    }

    @Before
    fun start() {
        runBlocking { BaseApplication.instance.dataStore.edit { it.clear() } }
        ReportHolder.get().initialize()
    }

    @After
    fun stop() {
        server?.stop()
    }

    private fun startServer() {
        server = ReportServer(ReportServer.PORT, Path.of(ReportServer.DATA))
    }

    @Test
    fun installEventIsSentUntilTheServerAnswers200AndAdEventsAlways() {
        startServer()
        ReportHolder.get().loadReport("", "", true)
        // is_install becomes true only after the server accepts the install event, and exactly one
        // POST is expected by then.
        assertTrue(waitFor { stored(isInstall) == true })
        assertEquals(1, requests("POST").size)
        assertTrue(requests("POST")[0].startsWith("POST /event {\"kpzlltzpwrwd\":\"com.alvolor\""))
        assertTrue(requests("POST")[0].contains("\"rxvgmrldsnpp\":\"10003\""))

        // Because is_install is now set, the second install report is not sent, but the ad event
        // always goes out, giving two POSTs in total.
        ReportHolder.get().loadReport("", "", true)
        ReportHolder.get().loadReport("Show", "Splash", false)
        waitFor(1000) { false }
        assertEquals(2, requests("POST").size)
        assertTrue(requests("POST")[1].contains("\"rxvgmrldsnpp\":\"10001\""))
        // The ad event's details are JSON carried inside a JSON string, which is why the quotes
        // are escaped.
        assertTrue(requests("POST")[1].contains("{\\\"xgqytkw\\\":\\\"Show\\\",\\\"awgmuhwzh\\\":\\\"Splash\\\"}"))
    }

    @Test
    fun adConfigIsStoredWithTheReferrerAndAskedForAtMostHourly() {
        startServer()
        readReferrerAndAskForAds()
        // ads_request_time is written once the config response has been stored.
        assertTrue(waitFor { stored(requestTime) != null })
        // No referrer service here: the request goes out as a natural install.
        assertEquals(listOf("GET /ads?jbsjcwureuxm=com.alvolor&ffamcjsz=US Referring=com.alvolor_natural"), requests("GET"))
        // The stored config is a JSON object keyed by position. The same response also fills the
        // banned countries, the refresh interval and the version key checked below.
        val ads = Gson().fromJson(stored(adData), JsonObject::class.java)
        assertEquals(setOf("1852191160435085312", "1852191160488824832", "1852191160531030016"), ads.keySet())
        assertEquals("Native", ads.getAsJsonObject("1852191160531030016")["adType"].asString)
        assertEquals("KP,IR", stored(stringPreferencesKey("banned_countries")))
        assertEquals(30, stored(intPreferencesKey("native_refresh_interval")))
        assertEquals("0.9", stored(stringPreferencesKey("Config_version")))

        // A second call within the hour sends no new GET.
        readReferrerAndAskForAds()
        waitFor(1000) { false }
        assertEquals(1, requests("GET").size)

        // An hour on, a stored referrer goes with the request.
        runBlocking {
            BaseApplication.instance.dataStore.edit {
                // Moving the last request time back exactly 3,600,000 ms makes the next call due,
                // and it carries the stored referrer.
                it[requestTime] = System.currentTimeMillis() - 3600_000
                it[stringPreferencesKey("install_referrer")] = "utm_source=test"
            }
        }
        readReferrerAndAskForAds()
        assertTrue(waitFor { requests("GET").size == 2 })
        assertTrue(requests("GET")[1].endsWith("Referring=utm_source=test"))
    }

    @Test
    fun aConfigRefreshLeavesAPositionAtItsDailyLimitUnavailable() {
        val splash = "1852191160435085312"
        // Stored before the refresh with a showLimit of 10 and today's time, the premise being
        // that 10 shows have already been counted today.
        val atLimit = AdvertisingBean("old", "Splash", "0", "", 10, 3, "Splash", splash, System.currentTimeMillis(), 10, 0, "1", "0")
        runBlocking { saveAdData(Gson().toJson(mapOf(splash to atLimit))) }
        startServer()
        readReferrerAndAskForAds()
        assertTrue(waitFor { stored(requestTime) != null })

        val ads = AdManager.get()
        runBlocking { AdvertisingBeanLoader(ads).load(this) } // the stored ads alone, as the next start reads them
        ads.excludedVersions = ""
        ads.excludedCountries = ""
        // The refresh replaced the ad id with the server's, yet the position stays unavailable
        // because the daily count carried over; the native position is still offered.
        assertEquals("ca-app-pub-3940256099942544/9257395921", ads.advertisingBeans[splash]!!.adId)
        assertNull(ads.getAvailableBean(splash))
        assertNotNull(ads.getAvailableBean("1852191160531030016"))
    }

    @Test
    fun withTheServerDownNothingIsStored() {
        // With no server started, neither job gets an answer and nothing is written.
        ReportHolder.get().loadReport("", "", true)
        readReferrerAndAskForAds()
        waitFor(1500) { false }
        assertNull(stored(isInstall))
        assertNull(stored(adData))
        assertNull(stored(requestTime))
    }
}
