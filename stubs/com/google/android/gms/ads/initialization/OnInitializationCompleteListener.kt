// Stand-in for Google Mobile Ads (com.google.android.gms.ads.initialization): only the members the app calls.
package com.google.android.gms.ads.initialization

/**
 * Carries no adapter statuses, unlike the SDK.
 */
interface InitializationStatus

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: InitializationStatus)
}
