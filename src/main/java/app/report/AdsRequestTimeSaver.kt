/*
 * Stores the current time in milliseconds under the key that loadAdsRequestTime reads, replacing
 * any earlier value.
 */
package app.report

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import com.alvolor.BaseApplication

/**
 * 更新请求广告的时间 存储
 */
suspend fun saveAdsRequestTime() {
    // 获取当前时间
    val timestamp = System.currentTimeMillis()
    val key = longPreferencesKey("ads_request_time")
    BaseApplication.getInstance().dataStore.edit { it[key] = timestamp }
}
