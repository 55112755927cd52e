/*
 * Reads the stored install referrer string from the preferences DataStore; a missing key gives
 * null, and a read error falls back to empty preferences, also giving null.
 */
package app.translate.support

import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.alvolor.BaseApplication
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

suspend fun installReferrerDataFetcher(): String? {
    val store = BaseApplication.getContext().dataStore
    return store.data
        .catch { emit(emptyPreferences()) }
        .map { it[stringPreferencesKey("install_referrer")] }
        .first()
}
