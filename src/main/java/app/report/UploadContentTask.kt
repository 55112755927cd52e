/*
 * Posts an event report as JSON to the upload endpoint with a time header and its signature,
 * enqueued on ConfigHttpClient's OkHttp client. Success reports (isSuc true) are skipped once the
 * install flag is true. Failure reports skip that check. The event name and info are serialized
 * into their own JSON string, which becomes one field of the outer body. The call is asynchronous,
 * so this function returns before any response reaches ResponseCallback.
 */
package app.report

import app.modules.internal.ResponseCallback
import app.translate.support.TranslateUtils
import com.alvolor.BaseApplication
import com.alvolor.R
import android.os.Build
import com.google.gson.Gson
import java.util.LinkedHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * log报告上传逻辑
 */
suspend fun uploadContentTask(
    coroutineScope: CoroutineScope,
    isSuc: Boolean,
    tracker: EventTracker,
    eventName: String,
    eventInfo: String?
) {
    if (isSuc) {
        val isInstallByAsync: Boolean? =
            coroutineScope.async(Dispatchers.IO) { installCheckTask() }.await()
        // A null flag, as when the flag was never written or the read failed, counts as not
        // installed, and the report goes out.
        if (isInstallByAsync != null && isInstallByAsync) {
            return
        }
    }

    val header = LinkedHashMap<String, String>()
    val context = BaseApplication.instance
    val url : String = context.resources.getString(R.string.report_base_url) + context.resources.getString(R.string.report_upload_path)
    val time = System.currentTimeMillis()
    header["time"] = time.toString()
    header["Authorization"] = RequestSigner.instance.createSignature(time)

    val paramsContext = BaseApplication.instance
    val paramsJsonObj = LinkedHashMap<String, String?>()
    val contentObj = LinkedHashMap<String, String?>()
    paramsJsonObj["kpzlltzpwrwd"] = paramsContext.resources.getString(R.string.report_app_id)
    paramsJsonObj["hxpyskw"] = paramsContext.resources.getString(R.string.app_name)
    paramsJsonObj["clesqau"] = TranslateUtils.getDeviceId()
    paramsJsonObj["akaaddibeuk"] = TranslateUtils.getCountryCode()
    paramsJsonObj["oiveozitvo"] = "Android"
    paramsJsonObj["mggfituj"] = Build.VERSION.RELEASE
    // The status field follows isSuc: true gives "10003" and false gives "10001".
    paramsJsonObj["rxvgmrldsnpp"] = if (isSuc) "10003" else "10001"
    paramsJsonObj["udttkbfjx"] = TranslateUtils.getVersionName()
    contentObj["xgqytkw"] = eventName
    // toString() on a null eventInfo sends the text "null", not a missing field.
    contentObj["awgmuhwzh"] = eventInfo.toString()
    // The content map is turned into a JSON string first, so the outer body carries it as an
    // escaped string value, not as a nested object.
    paramsJsonObj["bxothrpcfsmdc"] = Gson().toJson(contentObj)

    val callbackCL = ResponseLatch(0, isSuc)
    val paramsJson = Gson().toJson(paramsJsonObj)
    val mediaType = "application/json; charset=utf-8".toMediaType()
    val body = paramsJson!!.toRequestBody(mediaType)
    val requestBuilder = Request.Builder()
    requestBuilder.url(url)
    requestBuilder.post(body)
    requestBuilder.tag("up_content")
    requestBuilder.addHeader("Content-Type", "application/json; charset=utf-8")
    for ((key, headerValue) in header) {
        requestBuilder.addHeader(key, headerValue)
    }
    val request = requestBuilder.build()
    val client = ConfigHttpClient.instance.client
    if (client != null) {
        // enqueue returns at once; when client is null, nothing is sent and no callback runs.
        client.newCall(request).enqueue(ResponseCallback(callbackCL))
    }
}
