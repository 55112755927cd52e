/*
 * Reads the banned_countries string from the application DataStore once and copies it into
 * excludedCountries when present.
 */
package app.ads

import android.text.TextUtils
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.alvolor.BaseApplication
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * 读取 banned_countries 配置，非空时写入[AdManager.excludedCountries]。
 */
suspend fun AdManager.loadBannedCountries() {
    // A read error emits empty preferences, so the key reads as null and nothing is written.
    val countries = BaseApplication.getInstance().dataStore.data
        .catch { emit(emptyPreferences()) }
        .map { it[stringPreferencesKey("banned_countries")] }
        .first()
    // Null or empty keeps the current value, such as the factory's empty string.
    if (!TextUtils.isEmpty(countries)) {
        excludedCountries = countries!!
    }
}
