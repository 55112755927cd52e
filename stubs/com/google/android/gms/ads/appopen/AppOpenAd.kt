// Stand-in for Google Mobile Ads' app-open ad (com.google.android.gms.ads.appopen): only the members the app calls.
// load() delivers an ad at once, without network.
package com.google.android.gms.ads.appopen

import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenAd

class AppOpenAd private constructor() : FullScreenAd() {

    abstract class AppOpenAdLoadCallback : AdLoadCallback<AppOpenAd>()

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: AppOpenAdLoadCallback) {
            // Never fails and calls back synchronously, unlike the SDK.
            callback.onAdLoaded(AppOpenAd())
        }
    }
}
