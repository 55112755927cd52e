/*
 * Requests the product configuration unless the stored last-request time is under an hour old. The
 * time is read on the IO dispatcher. Otherwise it sends a signed GET through ConfigHttpClient, and
 * the reply goes to an AdReporter.
 */
package app.report

import app.common.AdReporter
import app.translate.support.TranslateUtils
import com.alvolor.BaseApplication
import com.alvolor.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * 获取产品配置
 */
suspend fun fetchProductConfig(scope: CoroutineScope) {
    // 获取上次记录的时间
    val time = scope.async(
        Dispatchers.IO,
        block = { productRequestTimeTask() }
    ).await() as Long?

    // 判断距离上次请求产品配置的时间
    if (time != null) {
        // For example, a request 1,800,000 ms ago gives 1800 s, which is below 3600, so it
        // returns. A null time always leads to a request.
        val elapsed = System.currentTimeMillis() - time
        if (elapsed / 1000 < 3600) {
            return
        }
    }

    val context = BaseApplication.getInstance()
    // 请求产品配置
    val params = LinkedHashMap<String, String>()
    val headers = LinkedHashMap<String, String>()
    // 获取时间戳并设置时间戳
    val timeInMillis = System.currentTimeMillis()
    // The same timestamp goes into the time header and into the signature, so the two always
    // match.
    headers["time"] = timeInMillis.toString()

    headers["Authorization"] = RequestSigner.instance.createSignature(timeInMillis)

    params[""] = context.resources.getString(R.string.prod_xfyl_kslebji)
    params[""] = TranslateUtils.getDeviceId()

    val url =
        context.resources.getString(R.string.prod_xfyl_fdhptihhihorhhihnbsnnmhqdaadfjfsq) + context.resources.getString(
            R.string._prod_xfyl_szu1
        )

    ConfigHttpClient.instance.requestGet(
        url,
        "productConfig",
        params,
        headers,
        AdReporter()
    )
}
