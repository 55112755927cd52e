/*
 * Stores config.bcsbrrbs in the app DataStore under "banned_countries", overwriting any earlier
 * value, and suspends until the write is done.
 */
package app.report

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.alvolor.BaseApplication
import com.alvolor.bean.AdConfigBean

/**
 * 保存禁止国家逻辑
 */
suspend fun saveBannedCountries(config: AdConfigBean) {
    val bcsbrrbs = config.bcsbrrbs
    val key = stringPreferencesKey("banned_countries")
    BaseApplication.instance.dataStore.edit { it[key] = bcsbrrbs }
}
