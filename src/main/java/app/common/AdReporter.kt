package app.common

import app.ads.saveAdData
import app.report.RequestListener
import app.report.saveAdsRequestTime
import app.report.saveBannedCountries
import app.report.saveConfigVersion
import app.report.saveRefreshInterval
import androidx.datastore.preferences.core.stringPreferencesKey
import com.alvolor.BaseApplication
import com.alvolor.bean.AdvertisingBean
import com.alvolor.bean.BaseResponseBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Handles the ad-config answer: on code 200 it stores the ads by position ("ad_data"), each with the
 * counts already stored for its position, the config (banned countries, refresh interval, config
 * version) and the request time, which holds the next request back for an hour. Errors and other
 * answers store nothing.
 */
class AdReporter : RequestListener {
    override fun onError(s: String) {}

    override fun onResponse(string: String) {
        // A malformed body, or one without data or adList, leaves adList null, and nothing is
        // stored.
        val adList = try {
            Gson().fromJson(string, BaseResponseBean::class.java)?.data?.adList
        } catch (ignored: Exception) {
            null
        }
        if (adList == null || adList.code != 200) return
        // Storing runs on the IO dispatcher in a new scope, so onResponse returns before anything
        // is saved.
        CoroutineScope(Dispatchers.IO).launch {
            adList.ads?.let { ads ->
                // Each position keeps the day's counts and limitTime already stored for it, so a refresh
                // (whose counts are 0) leaves the daily limits in force.
                val json = BaseApplication.instance.dataStore.data.first()[stringPreferencesKey("ad_data")]
                // With nothing stored yet, each ad keeps the counts it arrived with.
                val stored: Map<String, AdvertisingBean>? =
                    json?.let { Gson().fromJson(it, object : TypeToken<Map<String, AdvertisingBean>>() {}.type) }
                for (ad in ads) stored?.get(ad.adPosition)?.let {
                    ad.currentShowNum = it.currentShowNum
                    ad.currentClickNum = it.currentClickNum
                    ad.limitTime = it.limitTime
                }
                // The map is keyed by adPosition. When two ads share a position, the later one in
                // the list wins.
                saveAdData(Gson().toJson(ads.associateBy { it.adPosition }))
            }
            adList.config?.let {
                saveBannedCountries(it)
                saveRefreshInterval(it)
                saveConfigVersion(it.configVersion)
            }
            // The request time is saved even when ads or config is missing from the answer.
            saveAdsRequestTime()
        }
    }
}
