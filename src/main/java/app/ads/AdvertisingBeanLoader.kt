/*
 * Loads the stored ad configuration from the application's DataStore, parses it into a map of
 * AdvertisingBean keyed by string, stores that map on the AdManager and asks the manager to cache
 * each bean. A DataStore read error becomes empty preferences and so changes nothing. A parse
 * error is logged and swallowed before the manager's map is replaced.
 */
package app.ads

import android.text.TextUtils
import android.util.Log
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.alvolor.BaseApplication
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alvolor.bean.AdvertisingBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Reads the stored ad configuration json and caches every [AdvertisingBean] it contains.
 */
class AdvertisingBeanLoader(private val adManager: AdManager) {

    suspend fun load(scope: CoroutineScope) {
        try {
            // Read the stored "ad_data" value in a separate coroutine.
            val deferred = scope.async {
                // The flow's catch turns a read failure into empty preferences, so the key lookup
                // yields null instead of throwing.
                BaseApplication.getInstance().dataStore.data
                    .catch { emit(emptyPreferences()) }
                    .map { it[stringPreferencesKey("ad_data")] }
                    .first()
            }
            val json = deferred.await()
            // TextUtils.isEmpty treats null as empty, so a missing key or a failed read skips all
            // parsing and caching.
            if (!TextUtils.isEmpty(json)) {
                // The anonymous TypeToken keeps the generic map type, so Gson builds
                // AdvertisingBean values.
                val type = object : TypeToken<MutableMap<String, AdvertisingBean>>() {}
                //获取广告数据
                val beans: MutableMap<String, AdvertisingBean> = Gson().fromJson(json, type)
                adManager.advertisingBeans = beans
                if (beans.isNotEmpty()) {
                    var bean: AdvertisingBean
                    for (entry in adManager.advertisingBeans.entries) {
                        bean = entry.value
                        //动态缓存广告
                        adManager.cacheAd(bean) //动态广告预缓存
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("getAdvertisingBean", "===$e")
        }
    }
}
