/*
 * Copies the config's julfob value into the integer preference "native_refresh_interval",
 * overwriting any earlier value.
 */
package app.report

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import com.alvolor.BaseApplication
import com.alvolor.bean.AdConfigBean

/**
 * 保存请求信息流广告刷新返回时间
 */
suspend fun saveRefreshInterval(config: AdConfigBean){
    val julfob = config.julfob
    val key = intPreferencesKey("native_refresh_interval")
    BaseApplication.getInstance().dataStore.edit { it[key] = julfob }
}
