/*
 * Reads the saved ad-request timestamp from the app DataStore, returning null if it was never
 * saved.
 */
package app.report

import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.longPreferencesKey
import com.alvolor.BaseApplication
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * 获取请求广告的时间
 */
suspend fun loadAdsRequestTime(): Long? {
    // Read errors are turned into empty preferences, so the result is null rather than an
    // exception.
    return BaseApplication.getInstance().dataStore.data
        .catch { emit(emptyPreferences()) }
        .map { it[longPreferencesKey("ads_request_time")] }
        .first()
}
