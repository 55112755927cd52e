/*
 * Runs LaunchActivity.checkNotifications when a consent error is reported, or when consent
 * information allows ad requests; with no error and no permission to request ads, nothing happens.
 */
package app.ads

import com.google.android.gms.internal.measurement.H0_2
import com.alvolor.ui.activity.LaunchActivity
import com.google.android.ump.FormError

class ConsentResultCallback(val listener: H0_2) {

    fun onConsentResult(consentError: FormError?) {
        listener.apply {
            val launchActivity = (this.e as LaunchActivity)
            // A consent error still leads to the notification check.
            if (null != consentError) {
                LaunchActivity.checkNotifications(launchActivity)
            } else if ((h as ConsentManager).consentInformation.canRequestAds()) {
                LaunchActivity.checkNotifications(launchActivity)
            }
        }
    }
}
