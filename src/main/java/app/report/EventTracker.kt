package app.report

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
        CoroutineScope(Dispatchers.Main).launch(
            block = UploadContentTask(report,this,eventName,eventInfo,null)
        )
    }
}
