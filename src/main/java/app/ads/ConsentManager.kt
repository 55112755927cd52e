package app.ads

import android.app.Activity
import android.content.Context
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

/**
 * 谷歌隐私政策管理
 */
class ConsentManager(context: Context) {

    val consentInformation: ConsentInformation =
        UserMessagingPlatform.getConsentInformation(context)

    /** True once consent is obtained or not required, so ads may be requested. */
    val canRequestAds: Boolean
        get() = consentInformation.canRequestAds()

    companion object {
        @Volatile
        var instance: ConsentManager? = null  // Instance of ConsentManager，多次调用时，使用同一个ConsentManager

        /**
         * Double-checked locking: the volatile field lets later calls skip the lock, and the
         * second null check inside it stops two threads from both creating an instance.
         */
        fun getInstance(context: Context): ConsentManager {
            // Double-checked locking to return a single instance of this class
            return instance ?: synchronized(this) {
                (instance ?: ConsentManager(context.applicationContext).also {
                    instance = it
                })
            }
        }
    }

    /**
     * @param activity Activity
     * @param onConsentGatheringCompleteListener 同意信息收集完成后的回调
     */
    fun gatherConsent(activity: Activity, onConsentGatheringCompleteListener: (FormError?) -> Unit) {
        // Builds debug settings with one empty-string entry added to the builder's list before it
        // is built into params.
        val debugSettings = ConsentDebugSettings.Builder(activity).addTestDeviceHashedId("").build()
        val params = ConsentRequestParameters.Builder().setConsentDebugSettings(debugSettings).build()
        // gatherConsent returns before consent is known; the outcome arrives only through the
        // success or failure callback.
        consentInformation.requestConsentInfoUpdate(activity, params, {
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { onConsentGatheringCompleteListener(it) }
        }, { onConsentGatheringCompleteListener(it) })
    }
}
