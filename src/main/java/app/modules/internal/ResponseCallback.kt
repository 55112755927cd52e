package app.modules.internal

import android.text.TextUtils
import app.report.RequestListener
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * OkHttp callback that hands the answer body or the error to a [RequestListener] on the main thread.
 */
class ResponseCallback(val listener: RequestListener) : Callback {

    override fun onResponse(call: Call, response: Response) {
        // An empty body is not handed on.
        val s = response.body?.string()
        // The body is read on OkHttp's calling thread. Only the listener call moves to the main
        // thread.
        if (!TextUtils.isEmpty(s)) {
            CoroutineScope(Dispatchers.Main).launch { listener.onResponse(s!!) }
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        // Every failure reaches onError, while an empty body reaches neither method.
        CoroutineScope(Dispatchers.Main).launch { listener.onError(e.toString()) }
    }
}
