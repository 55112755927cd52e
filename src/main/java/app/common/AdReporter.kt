package app.common

import app.ads.saveAdData
import app.report.AdsRequestTimeSaver
import app.report.ConfigVersionFetcher
import app.report.RefreshIntervalSaver
import app.report.RequestListener
import app.report.bannedCountriesTask
import com.alvolor.bean.BaseResponseBean
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Handles the ad-config answer: on code 200 it stores the ads by position ("ad_data"), the config
 * (banned countries, refresh interval, config version) and the request time, which holds the next
 * request back for an hour. Errors and other answers store nothing.
 */
class AdReporter : RequestListener {
    override fun onError(s: String) {}

    override fun onResponse(string: String) {
        val adList = try {
            Gson().fromJson(string, BaseResponseBean::class.java)?.data?.adList
        } catch (ignored: Exception) {
            null
        }
        if (adList == null || adList.code != 200) return
        CoroutineScope(Dispatchers.IO).launch {
            adList.ads?.let { ads -> saveAdData(Gson().toJson(ads.associateBy { it.adPosition })) }
            adList.config?.let {
                bannedCountriesTask(it)
                RefreshIntervalSaver(it)
                ConfigVersionFetcher(it.configVersion)
            }
            AdsRequestTimeSaver()
        }
    }
}
