package app.ads.screen

import android.app.Activity

/** The SDK's full-screen ad activities that are open; they are finished when their ad is dismissed. */
class AdActivityHolder private constructor() {
    val activities = HashSet<Activity>()

    companion object {
        // by lazy synchronizes by default, so every get() returns the same instance.
        private val INSTANCE by lazy { AdActivityHolder() }

        fun get() = INSTANCE
    }
}
