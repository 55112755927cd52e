/*
 * Waits one second in a Default-dispatcher job on the given scope, then calls loadAd with no
 * listener.
 */
package app.ads

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay

// 等待 1 秒后再加载 native 广告
suspend fun NativeAdHolder.loadNativeAd(scope: CoroutineScope) {
    scope.async(Dispatchers.Default) {
        delay(1000)
    }.await()
    loadAd(null)
}
