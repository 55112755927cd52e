/*
 * Reads the Config_version string from the application DataStore once and copies it into
 * excludedVersions when present.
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
 * 读取 Config_version 配置，非空时写入[AdManager.excludedVersions]。
 */
suspend fun AdManager.loadConfigVersion() {
    // Read errors become empty preferences, and first() takes only the current snapshot.
    val configVersion = BaseApplication.getInstance().dataStore.data
        .catch { emit(emptyPreferences()) }
        .map { it[stringPreferencesKey("Config_version")] }
        .first()
    // Null or empty leaves excludedVersions as it was.
    if (!TextUtils.isEmpty(configVersion)) {
        excludedVersions = configVersion!!
    }
}
