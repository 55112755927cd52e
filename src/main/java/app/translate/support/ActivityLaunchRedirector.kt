/*
 * Counts started activities and, when the app returns to the foreground with the screen on, routes
 * it through TransitionActivity. onActivityStarted tests the count before raising it, so zero
 * marks the first start after every activity stopped. onActivityStopped lowers the count and
 * records the stopping activity in the shared LaunchState, which onActivityDestroyed clears.
 * Started AdActivity instances are collected in AdActivityHolder.
 */
package app.translate.support

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import app.ads.screen.AdActivityHolder
import com.google.android.gms.ads.AdActivity
import com.alvolor.BaseApplication
import com.alvolor.ui.activity.LaunchActivity
import com.alvolor.ui.activity.TransitionActivity

class ActivityLaunchRedirector(
    val state: LaunchState,
    val app: BaseApplication,
): Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {
        // Returning from the background with the screen on goes through TransitionActivity
        if (state.startedCount == 0) {
            // Null means nothing has stopped yet or the last stopped activity was destroyed, so a
            // cold start is not redirected.
            if (state.currentActivity != null) {
                if (TranslateUtils.instance.isScreenOn(app)) {
                    if (activity is LaunchActivity) {
                        // A LaunchActivity is redirected only while it is waiting for an ad.
                        if (activity.waitingForAd) {
                            val intent = Intent(app, TransitionActivity::class.java)
                            activity.startActivity(intent)
                        }
                    } else {
                        if (activity is TransitionActivity) {
                            // A returning TransitionActivity is finished and a new one started in
                            // its place.
                            activity.finish()
                        }
                        val intent = Intent(app, TransitionActivity::class.java)
                        activity.startActivity(intent)
                    }
                }
            }
        }
        if (activity is AdActivity){
            AdActivityHolder.get().let {
                if (!it.activities.contains(activity)) {
                    it.activities.add(activity)
                }
            }
        }
        // Raised after the check above, so that check sees the count from before this start.
        state.startedCount++
    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {
        // Clamped so stops that outnumber starts cannot leave the count negative.
        state.startedCount--
        if (state.startedCount < 0) {
            state.startedCount = 0
        }
        state.currentActivity = activity
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        // A destroyed activity is not kept as the last stopped one.
        if (state.currentActivity === activity) state.currentActivity = null
    }
}
