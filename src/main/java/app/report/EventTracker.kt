package app.report

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EventTracker {
    companion object {
        val instance: EventTracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            EventTracker()
        }
    }
    fun trackEvent(eventName: String, eventInfo: String?,report:Boolean) {
        // Interim until the report client (issue 5) brings the upload (UploadContentTask): the event is logged.
        CoroutineScope(Dispatchers.Main).launch { Log.i("EventTracker", "$eventName $eventInfo $report") }
    }
}
