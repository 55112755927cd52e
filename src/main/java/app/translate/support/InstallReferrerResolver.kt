/*
 * Gets the install referrer, preferring the value already in the DataStore and otherwise asking
 * the Play install referrer service. resolveInstallReferrer awaits the stored value read on
 * Dispatchers.IO; a non-empty one goes straight to the listener, while null or empty starts an
 * InstallReferrerClient connection handled by ReferrerConnectionListener. InstallReferrerResolver
 * supplies a listener that reports the referrer on a new IO coroutine.
 */
package app.translate.support

import android.util.Log
import com.android.installreferrer.api.InstallReferrerClient
import com.alvolor.BaseApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.report.referrerReportTask
import referrer.InstallReferrerListener
import wrapper.ReferrerConnectionListener

suspend fun resolveInstallReferrer(
    scope: CoroutineScope,
    listener: InstallReferrerListener
) {
    val result = scope.async(Dispatchers.IO) {
        installReferrerDataFetcher()
    }
    val referrer = result.await()
    val hasReferrer = referrer.isNullOrEmpty().not()
    if (hasReferrer) {
        // hasReferrer is true only for a non-null value, so the !! cannot throw here.
        listener.installReferrerReceived(referrer!!)
    } else {
        val referrerClient = InstallReferrerClient.newBuilder(BaseApplication.getContext()).build()
        try {
            referrerClient.startConnection(
                ReferrerConnectionListener(
                    referrerClient,
                    listener,
                )
            )
        } catch (e: Exception) {
            Log.e("getReferrer", "=$e")
            // Closed here only when startConnection throws; otherwise the client is passed on to
            // ReferrerConnectionListener.
            referrerClient.endConnection()
        }
    }
}

object InstallReferrerResolver {
    /**
     * The listener LaunchActivity hands to the referrer read: the referrer goes with the ad-config
     * request.
     */
    fun referrerCallBack() = InstallReferrerListener { referrer ->
        CoroutineScope(Dispatchers.IO).launch { referrerReportTask(this, referrer) }
    }
}
