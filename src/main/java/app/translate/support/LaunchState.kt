package app.translate.support

import android.app.Activity

/**
 * What ActivityLaunchRedirector counts: the activities started and not yet stopped, and the last
 * one stopped.
 */
class LaunchState {
    /**
     * Counts up and down, so it reads zero whenever no started activity remains unstopped.
     */
    var startedCount = 0
    /**
     * Holds a strong reference to the activity while set.
     */
    var currentActivity: Activity? = null
}
