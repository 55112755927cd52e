package app.ads

import android.app.Activity
import android.content.Context
import androidx.lifecycle.h_2
import callbacks.ConsentSuccessCallback
import com.google.android.gms.internal.ads.zj
import com.google.android.gms.internal.measurement.H0_2
import consent.ConsentCore
import consent.ConsentInfo
import consent.ConsentInfoProvider
import consent.ConsentUpdateTask
import consentparams.ConsentParamsBuilder
import listeners.ConsentFailureCallback
import java.util.ArrayList
import java.util.concurrent.Executor

/**
 * 谷歌隐私政策管理
 */
class ConsentManager(context: Context) {

    val consentInformation: ConsentInfo =
        (ConsentCore.get(context).infoProvider as ConsentInfoProvider).get() as ConsentInfo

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
    fun gatherConsent(activity: Activity, onConsentGatheringCompleteListener: H0_2) {
        // Builds debug settings with one empty-string entry added to the builder's list before it
        // is built into params.
        val debugSettingsBuilder = zj(activity, 26)
        (debugSettingsBuilder.e as ArrayList<String>).add("")
        val debugSettings = debugSettingsBuilder.K9KALKKAL9()
        val paramsBuilder = ConsentParamsBuilder()
        paramsBuilder.debugSettings = debugSettings
        val params = h_2(paramsBuilder)
        val info = consentInformation
        val successListener = ConsentSuccessCallback(3, activity, onConsentGatheringCompleteListener)
        val failureListener = ConsentFailureCallback(10, onConsentGatheringCompleteListener)
        // The request flag is set under the consent info's own lock before the update task is
        // queued.
        synchronized(info.lock) {
            info.updateRequested = true
        }
        val core = info.core
        // The update runs on the core's executor, so gatherConsent returns before consent is
        // known; the outcome arrives only through the success or failure callback.
        val updateTask = ConsentUpdateTask(core, activity, params, successListener, failureListener, 0)
        (core.executor as Executor).execute(updateTask)
    }
}
