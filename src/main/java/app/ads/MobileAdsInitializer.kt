package app.ads

import adclient.AdSettingsManager
import adinit.InitCompleteListener
import adsdk.AdRequestConfig
import android.content.Context
import com.google.android.gms.ads.MobileAds
import java.util.ArrayList

/**
 * Registers a fixed test device list with the shared ad settings and then starts the Mobile Ads
 * SDK.
 */
class MobileAdsInitializer(private val appContext: Context) {

    fun invokeSuspend() {
        val testDeviceIds = ArrayList<String>()
        val ctorUnitTestDeviceIds =
            listOf("3745a402-6563-4025-85a0-1c7b31b4d7e3")
        testDeviceIds.clear()
        testDeviceIds.addAll(ctorUnitTestDeviceIds)
        val testRequestBuilder = AdRequestConfig(1, testDeviceIds)
        // The new request configuration is swapped in under the manager's lock so it is in place
        // before MobileAds.initialize runs below.
        AdSettingsManager.getInstance().apply {
            synchronized(lock) {
                val previousRequestConfiguration = requestConfig
                requestConfig = testRequestBuilder
                if (client != null) {
                    // Once a client is attached, a previous configuration has to exist
                    previousRequestConfiguration!!
                }
            }
        }
        MobileAds.initialize(appContext, InitCompleteListener())
    }
}
