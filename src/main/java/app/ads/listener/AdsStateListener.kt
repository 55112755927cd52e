/*
 * A one-method callback for ad state changes; a Kotlin lambda can implement it.
 */
package app.ads.listener

import app.ads.AdState

fun interface AdsStateListener {
    fun onAdsStateChanged(adsCategory: String, adsStateEnum: AdState)
}
