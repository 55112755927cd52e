// Stand-in for the AppsFlyer SDK (com.appsflyer), which no registry here serves: only the members the app calls.
// An event is written to the log and acknowledged; nothing leaves the device.
package com.appsflyer

import android.content.Context
import android.util.Log
import com.appsflyer.attribution.AppsFlyerRequestListener

class AppsFlyerLib private constructor() {

    fun logEvent(context: Context, eventName: String, eventValues: Map<String, Any>?, listener: AppsFlyerRequestListener?) {
        Log.i("AppsFlyer", "$eventName $eventValues")
        // Never calls onError here, unlike the SDK.
        listener?.onSuccess()
    }

    companion object {
        private val instance = AppsFlyerLib()

        @JvmStatic
        fun getInstance() = instance
    }
}
