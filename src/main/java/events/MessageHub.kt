package events

import android.os.Looper
import app.modules.internal.AdMessageHandler

/** Holds the main-thread handler that runs the native ad refresh messages (10006). */
class MessageHub private constructor() {
    val handler = AdMessageHandler(Looper.getMainLooper(), 2)

    companion object {
        // The single hub is created on first use. Its handler runs on the main looper whichever
        // thread asks for it.
        private val INSTANCE by lazy { MessageHub() }

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
