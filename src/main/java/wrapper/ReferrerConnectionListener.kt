/*
 * Acts as the state callback for an InstallReferrerClient connection. When setup finishes, it
 * reads the referrer, writes it to the app's preferences DataStore on an IO coroutine, closes the
 * connection, and passes the value to the listener.
 */
package wrapper

import android.util.Log
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.alvolor.BaseApplication
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import referrer.InstallReferrerListener

/**
 * Reads the referrer once the client is connected, keeps it under "install_referrer" and hands it
 * on; when the service can't give one, the listener gets "".
 */
class ReferrerConnectionListener(
    val client: InstallReferrerClient,
    val listener: InstallReferrerListener
) : InstallReferrerStateListener {

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        var referrer = ""
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            try {
                // A null referrer becomes "", and if the read throws, the "" set above is what
                // gets delivered.
                referrer = client.installReferrer.installReferrer ?: ""
                // The write is not awaited, so the listener can run before the value reaches the
                // DataStore.
                CoroutineScope(Dispatchers.IO).launch {
                    BaseApplication.getContext().dataStore.edit { it[stringPreferencesKey("install_referrer")] = referrer }
                }
            } catch (e: Exception) {
                Log.e("getReferrer", "=$e")
            }
        }
        client.endConnection()
        listener.installReferrerReceived(referrer)
    }

    override fun onInstallReferrerServiceDisconnected() {}
}
