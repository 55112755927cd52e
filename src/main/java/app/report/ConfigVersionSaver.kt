/*
 * Saves the given config version string under the "Config_version" preferences key, replacing any
 * earlier value.
 */
package app.report

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.alvolor.BaseApplication

/**
 * 保存配置版本
 */
suspend fun saveConfigVersion(configVersion: String) {
    val key = stringPreferencesKey("Config_version")
    BaseApplication.getInstance().dataStore.edit { it[key] = configVersion }
}
