package app.ads

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.RemoteException
import android.text.TextUtils
import android.view.View
import app.callbacks.NativeAdLoadHandler
import app.report.EventReporter
import app.templates.TemplateStyles
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.internal.ads.A7_2
import com.google.android.gms.internal.ads.N8
import com.google.android.gms.internal.ads.c7_2
import com.google.android.gms.internal.ads.fa
import com.google.android.gms.internal.ads.ty
import com.google.android.gms.internal.ads.zj
import com.alvolor.BaseApplication
import com.alvolor.advertising.nativetemplates.TemplateView
import com.alvolor.bean.AdvertisingBean
import K3.L9AKKAAKAA9A_2
import Q3.A0_2
import Q3.Z
import Q3.a0_2
import Q3.f_2
import Q3.k0_2
import Q3.l0_2
import Q3.v0_2

/** 持有 native 广告与加载锁。 */
class NativeAdHolder {
    var nativeAd: NativeAd? = null
    val lock = Any()

    var styles: TemplateStyles? = null

    var isLoading = false

    var nativeAdTime = 0L

    var advertisingBean: AdvertisingBean? = null

    // 加载 native 广告
    fun loadAd(listener: zj?) {
        val advertising = advertisingBean ?: return
        // Returns early when no ad id is configured, an ad is already held, or a request is in
        // flight.
        if (TextUtils.isEmpty(advertising.lurjgo) || nativeAd != null || isLoading) return

        // The check above runs outside the lock, so two callers can both pass it; the lock only
        // serializes the request setup.
        synchronized(lock) {
            isLoading = true
            EventReporter.instance.report("Request", "", false)
            listener?.ALAAKAALA("Native", AdState.LOADING)

            val context = BaseApplication.getInstance()
            // advertisingBean was non-null at the top; the !! re-reads the property and fails if
            // another thread cleared it meanwhile.
            val adId = advertisingBean!!.lurjgo
            m4.a_2.LLL9LK9K99K(context, "context cannot be null")
            val ktHelper = Q3.L99LK9KKA_2.ALAAKAALA.KL9LK9A9LK
            val options = fa()
            val baseAdLoaderBuilder =
                Q3.AAAL9LKAK9_2(ktHelper, context, adId, options).L9AKKAAKAA9A(false, context) as f_2
            val listenerX = NativeAdLoadHandler(4, this, listener)
            try {
                baseAdLoaderBuilder.Q0(N8(1, listenerX))
            } catch (e: RemoteException) {
                U3.LA9LL9AALA9_2.LLL9LK9K99K("Failed to add google native ad listener", e)
            }

            val adListener = AdEventHandler(0, this, listener)
            try {
                baseAdLoaderBuilder.s1(v0_2(adListener))
            } catch (e: RemoteException) {
                U3.LA9LL9AALA9_2.LLL9LK9K99K("Failed to set AdListener.", e)
            }

            // When building the loader fails, a fallback loader is built instead, so a request is
            // still issued below.
            val adLoader: L9AKKAAKAA9A_2 = try {
                L9AKKAAKAA9A_2(context, baseAdLoaderBuilder.KL9LK9A9LK())
            } catch (e: RemoteException) {
                U3.LA9LL9AALA9_2.K9KALKKAL9("Failed to build AdLoader.", e)
                L9AKKAAKAA9A_2(
                    context,
                    k0_2(l0_2())
                )
            }

            val adRequest = Z()
            adRequest.L9AKKAAKAA9A.add("B3EEABB8EE11C2BE770B684D95219ECB")
            val request = a0_2(adRequest)
            val loaderContext = adLoader.LAK9K99LK
            c7_2.LAK9K99LK(loaderContext)
            // 开关打开时在后台执行器中发起请求，否则直接请求
            if (A7_2.LLKLAL9ALL9KLALKLK.KALALK9ALLA9K9AAAK() as Boolean &&
                Q3.KA9AAAL99A.L9AKKAAKAA9A.LLKLAL9ALL9KLALKLK.LAK9K99LK(c7_2.Z9) as Boolean
            ) {
                // The background path returns immediately; load errors there are not caught by the
                // try block below.
                U3.LLKLAL9ALL9KLALKLK_2.KL9LK9A9LK.execute(ty(15, adLoader, request))
            } else {
                try {
                    adLoader.KL9LK9A9LK.n2(A0_2.LAK9K99LK(loaderContext, request))
                } catch (e: RemoteException) {
                    U3.LA9LL9AALA9_2.K9KALKKAL9("Failed to load ad.", e)
                }
            }
        }
    }

    // 是否有可用的 native 广告
    fun isAdFresh(): Boolean {
        if (nativeAd != null) {
            // Age in whole seconds: loaded 3,599,999 ms ago gives 3599 and stays fresh, 3,600,000
            // ms gives 3600 and is dropped.
            val timeInterval = System.currentTimeMillis() - nativeAdTime
            val seconds = timeInterval / 1000
            return if (seconds >= 3600) {
                // An expired ad is cleared here, so a later loadAd call can fetch a replacement.
                nativeAd = null
                false
            } else true
        }
        return false
    }

    // 使用native 广告
    fun renderInto(tempView: TemplateView) {
        // Nothing is shown when no fresh ad is held; the view's visibility is left as it was.
        if (isAdFresh()) {
            tempView.visibility = View.VISIBLE
            // Styles are created once with a transparent background and reused on later renders.
            if (styles == null) {
                styles = TemplateStyles().apply {
                    backgroundColor = ColorDrawable(Color.TRANSPARENT)
                }
            }
            tempView.setStyles(styles)
            tempView.setNativeAd(nativeAd!!)
            // Layout is requested after the current frame so the view measures with the newly set
            // ad.
            tempView.rootView.post {
                tempView.requestLayout()
            }
            nativeAd!!.KKA9LKLAA { }
        }
    }
}
