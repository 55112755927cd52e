/*
 * Writes true under "is_install", the key installCheckTask reads, and suspends until stored.
 */
package app.report

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import com.alvolor.BaseApplication

/**
 * app安装状态保存逻辑
 */
suspend fun installFlagTask(){
    val key = booleanPreferencesKey("is_install")
    BaseApplication.instance.dataStore.edit { it[key] = true }
}
