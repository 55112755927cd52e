package app.ads

import android.os.RemoteException
import android.text.TextUtils
import app.ads.listener.AdsStateListener
import app.ads.screen.AdBaseActivity
import app.report.EventReporter
import B4.W6_2
import com.google.android.gms.internal.ads.A7_2
import com.google.android.gms.internal.ads.C5_2
import com.google.android.gms.internal.ads.Y6_2
import com.google.android.gms.internal.ads.c7_2
import com.alvolor.BaseApplication
import com.alvolor.bean.AdvertisingBean
import Q3.q0_2
import java.util.Date

class SplashAdManager {
    var ad: C5_2? = null
    var loading = false
    var loadTime = 0L

    /**
     * Loads only with a non-empty unit id, no ad held and no load running; duplicate calls are
     * ignored.
     */
    fun loadAd(bean: AdvertisingBean, callback: AdsStateListener?) {
        if (!TextUtils.isEmpty(bean.lurjgo) && ad == null && !loading) {
            // Set before any request so concurrent calls are rejected while this one runs.
            loading = true
            EventReporter.instance.report("Request", "", false)
            callback?.onStateChanged("Splash", AdState.LOADING)
            val app = BaseApplication.instance
            val adUnitId = bean.lurjgo
            val request = K3.KLLLL9KAL99L_2(W5.LLKLAL9ALL9KLALKLK_2(15))
            val listener = SplashAdListener(this, callback)
            // Preconditions: a context, a unit id and the main thread.
            m4.a_2.LLL9LK9K99K(app, "Context cannot be null.")
            m4.a_2.LLL9LK9K99K(adUnitId, "adUnitId cannot be null.")
            m4.a_2.L9AKKAAKAA9A("#008 Must be called on the main UI thread.")
            c7_2.LAK9K99LK(app)
            // When both flags are on, the load runs on the SDK's background executor.
            if (A7_2.L9AKKAAKAA9A.KALALK9ALLA9K9AAAK() as Boolean) {
                val flag: Y6_2 = c7_2.Z9
                if (Q3.KA9AAAL99A.L9AKKAAKAA9A.LLKLAL9ALL9KLALKLK.LAK9K99LK(flag) as Boolean) {
                    // The background path returns early; otherwise the load starts directly below.
                    U3.LLKLAL9ALL9KLALKLK_2.KL9LK9A9LK.execute(W6_2(app, adUnitId, request, listener, 11))
                    return
                }
            }
            J7.K9KKL9LA9A_2(app, adUnitId, request.LAK9K99LK, 3, listener).LLKLAL9ALL9KLALKLK()
        }
    }

    /** Drops an ad loaded four or more hours ago; true if one is still held. */
    fun isAdAvailable(): Boolean {
        // 3600000 * 4 = 14,400,000 ms, four hours; loadTime 0 always counts as expired.
        if (Date().time - loadTime >= 3600000 * 4L) ad = null
        return ad != null
    }

    /**
     * Does nothing when no ad is available or it has expired.
     */
    fun showAd(activity: AdBaseActivity, bean: AdvertisingBean, callback: AdsStateListener?) {
        if (isAdAvailable()) {
            val current = ad
            if (current != null) {
                // The content callback must be attached before showing so that show events reach
                // it.
                current.KL9LK9A9LK.d = SplashAdContentCallback(bean, this, callback)
            }
            current?.KL9LK9A9LK(activity)
            ad?.let {
                val paidListener = A5.LAK9K99LK_2(15)
                try {
                    // The paid-event listener is set after showing; a RemoteException is only
                    // logged.
                    it.LAK9K99LK.u1(q0_2(paidListener))
                } catch (e: RemoteException) {
                    U3.LA9LL9AALA9_2.AAAL9LKAK9("#007 Could not call remote method.", e)
                }
            }
        }
    }
}
