package app.report

import F7.PELNEVEL_2
import Q3.K9KKL9LA9A_2
import android.text.TextUtils
import app.viewmodel.ViewModelLambda

/**
 * 网络请求
 */
class ConfigHttpClient {


    companion object {
        val instance: ConfigHttpClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ConfigHttpClient()
        }
    }

    var client : PELNEVEL_2? =null

    fun requestGet(url: String, tag: String, params: LinkedHashMap<String, String>, headers: LinkedHashMap<String, String>, listener: RequestListener) {

        var mUrl = url
        try {
            val buffer = StringBuilder()
            buffer.append(url).append("?")
            for ((key, value) in params) {
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    buffer.append(key).append("=").append(value).append("&")
                }
            }
            mUrl = buffer.substring(0, buffer.length - 1)
        } catch (ignored: Exception) {
        }

        val requestBuilder = K9KKL9LA9A_2()
        requestBuilder.x(mUrl)
        requestBuilder.v(tag, Any::class.java)
        for ((key, value) in headers) {
            requestBuilder.KA9AAAL99A(key, value)
        }

        val request = requestBuilder.KKA9A9L99ALL()
        client?.LAK9K99LK(request)?.KLLLL9KAL99L(ViewModelLambda(26,listener))
    }
}
