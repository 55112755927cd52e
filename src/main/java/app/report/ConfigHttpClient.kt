/*
 * Sends asynchronous GET requests through one shared OkHttp client. Query parameters are
 * URL-encoded onto the URL, and headers and a tag are added. The reply goes to the listener
 * through ResponseCallback. Nothing is sent until the client field has been set.
 */
package app.report

import android.text.TextUtils
import app.modules.internal.ResponseCallback
import java.net.URLEncoder
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 网络请求
 */
class ConfigHttpClient {


    companion object {
        val instance: ConfigHttpClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ConfigHttpClient()
        }
    }

    /**
     * While this is null, requestGet still builds the request, but the safe call skips enqueueing
     * it.
     */
    var client : OkHttpClient? =null

    fun requestGet(url: String, tag: String, params: LinkedHashMap<String, String>, headers: LinkedHashMap<String, String>, listener: RequestListener) {

        var mUrl = url
        try {
            val buffer = StringBuilder()
            buffer.append(url).append("?")
            for ((key, value) in params) {
                // Pairs with an empty key or value are skipped, and only values are encoded.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    buffer.append(key).append("=").append(URLEncoder.encode(value, "UTF-8")).append("&")
                }
            }
            // Each kept pair ends with "&", so the last character is cut off. For example, url "u"
            // with {a="x y"} gives "u?a=x+y". When no pair is kept, only the "?" is cut.
            mUrl = buffer.substring(0, buffer.length - 1)
        } catch (ignored: Exception) {
        }

        // If building the query threw, mUrl is still the bare url.
        val requestBuilder = Request.Builder()
        requestBuilder.url(mUrl)
        requestBuilder.tag(Any::class.java, tag)
        for ((key, value) in headers) {
            requestBuilder.addHeader(key, value)
        }

        val request = requestBuilder.build()
        client?.newCall(request)?.enqueue(ResponseCallback(listener))
    }
}
