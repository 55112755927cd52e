/*
 * Returns the current "product_request_time" string from DataStore, or null if it is absent.
 */
package app.report

import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.alvolor.BaseApplication
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * 读取产品请求时间
 */
suspend fun productRequestTimeTask() : String? {
    // A read error becomes empty preferences through catch, so this returns null instead of
    // throwing.
    return BaseApplication.instance.dataStore.data
        .catch { emit(emptyPreferences()) }
        .map { it[stringPreferencesKey("product_request_time")] }
        .first()
}
