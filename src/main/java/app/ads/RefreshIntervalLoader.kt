/*
 * Reads native_refresh_interval once from the application's DataStore and applies it to the
 * manager's nativeRefreshInterval.
 */
package app.ads

import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import com.alvolor.BaseApplication
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

suspend fun loadRefreshInterval(adManager: AdManager) {
    // A read error yields empty preferences, so a failed read leaves the interval unchanged
    // instead of throwing.
    val interval = BaseApplication.instance.dataStore.data
        .catch { emit(emptyPreferences()) }
        .map { it[intPreferencesKey("native_refresh_interval")] }
        .first()
    // Only positive stored values replace the current interval.
    if (interval != null && interval > 0) {
        adManager.nativeRefreshInterval = interval
    }
}
