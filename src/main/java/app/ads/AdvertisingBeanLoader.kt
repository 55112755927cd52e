package app.ads

import android.text.TextUtils
import android.util.Log
import appcontext.AppContextHolder
import com.google.gson.reflect.TypeToken
import com.alvolor.bean.AdvertisingBean
import flows.CatchingFlow
import flows.firstValue
import handlers.FlowErrorHandler
import json.JsonConverter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import prefs.PreferenceValueFlow
import prefstore.PreferenceStore
import storage.StoreHolder

/**
 * Reads the stored ad configuration json and caches every [AdvertisingBean] it contains.
 */
class AdvertisingBeanLoader(private val adsConfig: AdManager) {

    suspend fun invokeSuspend(scope: CoroutineScope) {
        try {
            // Read the stored "ad_data" value in a separate coroutine.
            val deferred = scope.async {
                val data = ((AppContextHolder.getApplication().getStoreHolder() as StoreHolder).store
                        as PreferenceStore).data
                val caught = CatchingFlow(data, FlowErrorHandler(3, null, 4), 3)
                firstValue(PreferenceValueFlow(caught, "ad_data", 3))
            }
            val json = deferred.await() as String?
            if (!TextUtils.isEmpty(json)) {
                val type = object : TypeToken<Map<String, AdvertisingBean>>() {}
                //获取广告数据
                val beans: Map<String, AdvertisingBean> = JsonConverter(2).fromJson(json, type)
                // The parsed map replaces the previous beans entirely, even when it is empty.
                adsConfig.advertisingBeans = beans
                if (beans.isNotEmpty()) {
                    var key: AdvertisingBean
                    for (entry in adsConfig.advertisingBeans.entries) {
                        key = entry.value
                        //动态缓存广告
                        adsConfig.cacheAd(key) //动态广告预缓存
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("getAdvertisingBean", "===$e")
        }
    }
}
