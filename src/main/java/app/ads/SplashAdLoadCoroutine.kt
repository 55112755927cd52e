/*
 * Waits one second in a child coroutine on the Default dispatcher, then asks the manager to load a
 * splash ad for the bean with no state listener.
 */
package app.ads

import com.alvolor.bean.AdvertisingBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay

suspend fun CoroutineScope.loadSplashAdDelayed(
    manager: SplashAdManager,
    advertisingBean: AdvertisingBean
) {
    async(Dispatchers.Default) {
        delay(1_000L)
    }.await()
    manager.loadAd(advertisingBean, null)
}
