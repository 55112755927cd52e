/*
 * A singleton entry point for event reporting. initialize must run before any event, so that
 * ConfigHttpClient has a client. Each tracked event then starts a coroutine on the main dispatcher
 * and passes it to uploadContentTask.
 */
package app.report

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient

class EventTracker {
    companion object {
        val instance: EventTracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            EventTracker()
        }

        fun get(): EventTracker = instance
    }

    /**
     * Gives ConfigHttpClient its OkHttp client; until then every request is dropped.
     */
    fun initialize() {
        ConfigHttpClient.instance.client = ConfigHttpClient.instance.client ?: OkHttpClient()
    }

    /**
     * Only an alias that forwards the same arguments to trackEvent.
     */
    fun loadReport(eventName: String, eventInfo: String?, report: Boolean) = trackEvent(eventName, eventInfo, report)

    fun trackEvent(eventName: String, eventInfo: String?,report:Boolean) {
        // Each call makes a new scope that is never returned, so callers cannot cancel the upload.
        CoroutineScope(Dispatchers.Main).launch {
            uploadContentTask(this, report, this@EventTracker, eventName, eventInfo)
        }
    }
}
