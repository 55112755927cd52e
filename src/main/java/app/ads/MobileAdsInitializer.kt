/*
 * Registers a fixed list of test device ids in the Mobile Ads SDK's request configuration, then
 * starts the SDK with the given context.
 */
package app.ads

import android.content.Context
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import java.util.ArrayList

class MobileAdsInitializer(private val appContext: Context) {

    fun initialize() {
        val testDeviceIds = ArrayList<String>()
        val ctorUnitTestDeviceIds =
            listOf("3745a402-6563-4025-85a0-1c7b31b4d7e3")
        testDeviceIds.clear()
        testDeviceIds.addAll(ctorUnitTestDeviceIds)
        val testRequestBuilder = RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build()
        // The new request configuration is in place before MobileAds.initialize runs below.
        MobileAds.setRequestConfiguration(testRequestBuilder)
        // The completion callback is empty, so nothing waits on initialization finishing.
        MobileAds.initialize(appContext) {}
    }
}
