/*
 * Reads the "is_install" flag that installFlagTask writes, returning null if it was never set or
 * cannot be read.
 */
package app.report

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.emptyPreferences
import com.alvolor.BaseApplication
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * app是否已安装
 */
suspend fun installCheckTask() : Boolean?{
    // catch turns a read error into empty preferences, and first takes only the current snapshot
    // instead of waiting for later changes.
    return BaseApplication.instance.dataStore.data
        .catch { emit(emptyPreferences()) }
        .map { it[booleanPreferencesKey("is_install")] }
        .first()
}
