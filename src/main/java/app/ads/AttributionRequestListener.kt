/*
 * Receives AppsFlyer request success and error callbacks; both handlers are empty, so results are
 * ignored.
 */
package app.ads

import com.appsflyer.attribution.AppsFlyerRequestListener

class AttributionRequestListener : AppsFlyerRequestListener {
    override fun onSuccess() {
        //请求成功得到回调
    }

    override fun onError(error: Int, description: String) {
        //请求失败得到回调
    }

}
