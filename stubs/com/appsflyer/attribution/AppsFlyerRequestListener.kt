// Stand-in for the AppsFlyer SDK (com.appsflyer.attribution): only the members the app calls.
package com.appsflyer.attribution

interface AppsFlyerRequestListener {
    fun onSuccess()
    fun onError(error: Int, description: String)
}
