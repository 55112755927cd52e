/*
 * Sends a referrer report through ConfigHttpClient.requestGet unless the stored last request time
 * is under an hour old. The time is loaded on the IO dispatcher before any request is built.
 */
package app.report

import app.common.AdReporter
import app.translate.support.TranslateUtils
import android.text.TextUtils
import com.alvolor.BaseApplication
import com.alvolor.R
import java.util.LinkedHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * 来源上报逻辑
 */
suspend fun referrerReportTask(coroutineScope: CoroutineScope, referrer: String?) {
    val lastRequestTime: Long? =
        coroutineScope.async(Dispatchers.IO) { loadAdsRequestTime() }
            .await()

    // 如果有缓存数据，则判断时长
    if (lastRequestTime != null) {
        // Milliseconds are cut to whole seconds: a request made 1,800,000 ms ago gives 1800 <
        // 3600, so nothing is sent. A null time always leads to a send.
        if ((System.currentTimeMillis() - lastRequestTime) / 1000 < 3600L) {
            // 没有超过每小时上报一次的限制
            return
        }
    }

    val param = LinkedHashMap<String, String>()
    val header = LinkedHashMap<String, String>()
    val context = BaseApplication.instance
    val curTime = System.currentTimeMillis()
    val newReferrer = BaseApplication.instance.resources.getString(R.string.report_app_id)

    header["time"] = curTime.toString()
    // The signature uses the same curTime that goes into the time header.
    header["Authorization"] = RequestSigner.instance.createSignature(curTime)
    // A null or empty referrer becomes the app id plus "_natural", for example "abc_natural".
    header["Referring"] = if (TextUtils.isEmpty(referrer)) newReferrer + "_natural" else referrer!!

    param["jbsjcwureuxm"] = newReferrer
    param["ffamcjsz"] = TranslateUtils.getCountryCode()
    val url = context.resources.getString(R.string.report_base_url) + context.resources.getString(R.string.report_ads_path)

    ConfigHttpClient.instance.requestGet(
        url,
        "ads",
        param,
        header,
        AdReporter()
    )
}
