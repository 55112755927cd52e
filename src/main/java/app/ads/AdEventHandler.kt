package app.ads

import android.os.RemoteException
import app.ads.listener.AdsStateListener
import app.report.EventReporter
import com.google.ads.mediation.LAK9K99LK_2
import com.google.android.gms.internal.ads.Am
import com.google.android.gms.internal.ads.Vs
import com.google.android.gms.internal.ads.ma
import com.google.android.gms.internal.ads.s8
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Shared ad listener; [kind] selects the native ad holder (0), the mediation adapter (1) or [Am] (2). */
class AdEventHandler(
    val kind: Int,
    val target: Any?,
    val source: Any?,
) : K3.KL9LK9A9LK_2() {
    /**
     * Used for the [Am] path, where failures are passed back to [Am] together with the target
     * string.
     */
    constructor(source: Am, target: String) : this(2, target, source)

    private fun reset() { }

    /**
     * Impression callback; kind 2 ignores it.
     */
    override fun ALAAKAALA() {
        when (kind) {
            0 -> {
                val holder = target as NativeAdHolder
                // Clears the shown ad before the reload so the holder no longer points at the old
                // ad.
                holder.nativeAd = null
                holder.advertisingBean?.let {
                    AdManager.lock.recordImpression(it.cvdljekspvod)
                }
                // Reload runs on its own IO scope, not tied to any lifecycle, so it can outlive
                // the caller.
                CoroutineScope(Dispatchers.IO).launch { holder.loadAd() }
            }
            // Mirrors the mediation adapter rule: with no s8 object set, an impression is
            // forwarded only if the mapper exists and opted into overriding impression recording.
            1 -> {
                val adapter = source as Vs
                // Asserts main-thread use; the remote calls below expect it.
                m4.a_2.L9AKKAAKAA9A("#008 Must be called on the main UI thread.")
                val mapper = adapter.h as LAK9K99LK_2?
                if ((adapter.i as s8?) == null) {
                    if (mapper == null) {
                        U3.LA9LL9AALA9_2.AAAL9LKAK9("#007 Could not call remote method.", null)
                        return
                    }
                    if (!mapper.KALA99LALL) {
                        U3.LA9LL9AALA9_2.L9AKKAAKAA9A("Could not call onAdImpression since setOverrideImpressionRecording is not set to true")
                        return
                    }
                }
                U3.LA9LL9AALA9_2.L9AKKAAKAA9A("Adapter called onAdImpression.")
                // A RemoteException is logged and swallowed, so the callback never throws to the
                // SDK.
                try {
                    (adapter.e as ma).KALA99LALL()
                } catch (e: RemoteException) {
                    U3.LA9LL9AALA9_2.AAAL9LKAK9("#007 Could not call remote method.", e)
                }
            }
            else -> return
        }
    }

    override fun KKA9LKLAA() {
        when (kind) {
            1 -> {
                val adapter = source as Vs
                m4.a_2.L9AKKAAKAA9A("#008 Must be called on the main UI thread.")
                U3.LA9LL9AALA9_2.L9AKKAAKAA9A("Adapter called onAdOpened.")
                try {
                    (adapter.e as ma).AALL9AK99A()
                } catch (e: RemoteException) {
                    U3.LA9LL9AALA9_2.AAAL9LKAK9("#007 Could not call remote method.", e)
                }
            }
            else -> return
        }
    }

    /**
     * Load failure; each kind routes the error to its own owner.
     */
    override fun KL9LK9A9LK(adError: K3.LLL9LK9K99K) {
        when (kind) {
            0 -> {
                val holder = target as NativeAdHolder
                holder.nativeAd = null
                // Clearing isLoading lets a later load start again.
                holder.isLoading = false
                // The error field is cast to String?, so a null message is reported as null.
                EventReporter.instance.report("", adError.LLKLAL9ALL9KLALKLK as String?, false)
                (source as AdsStateListener?)?.onStateChanged("Native", AdState.LOAD_FAILED)
            }
            1 -> {
                val adapter = source as Vs
                adapter.LA9LL9AALA9(adError)
            }
            else -> {
                // Converts the error before handing it to [Am] with the target string.
                val message = Am.v3(adError)
                (source as Am).w3(message, target as String)
            }
        }
    }

    override fun LA9LL9AALA9() {
        when (kind) {
            1 -> return
            else -> return
        }
    }

    override fun LAK9K99LK() {
        when (kind) {
            1 -> {
                val adapter = source as Vs
                m4.a_2.L9AKKAAKAA9A("#008 Must be called on the main UI thread.")
                U3.LA9LL9AALA9_2.L9AKKAAKAA9A("Adapter called onAdClosed.")
                try {
                    (adapter.e as ma).LLKLAL9ALL9KLALKLK()
                } catch (e: RemoteException) {
                    U3.LA9LL9AALA9_2.AAAL9LKAK9("#007 Could not call remote method.", e)
                }
            }
            else -> return
        }
    }

    /**
     * Click callback; for kind 0 the event is reported, counted per bean and then passed to
     * [AdManager].
     */
    override fun d() {
        when (kind) {
            0 -> {
                EventReporter.instance.report("Click", "", false)
                (target as NativeAdHolder).advertisingBean?.let {
                    AdManager.lock.recordClick(it.cvdljekspvod)
                }
                AdManager.lock.onAdClicked()
            }
            // Same gating as impressions, but keyed on the click-handling override flag.
            1 -> {
                val adapter = source as Vs
                m4.a_2.L9AKKAAKAA9A("#008 Must be called on the main UI thread.")
                val mapper = adapter.h as LAK9K99LK_2?
                if ((adapter.i as s8?) == null) {
                    if (mapper == null) {
                        U3.LA9LL9AALA9_2.AAAL9LKAK9("#007 Could not call remote method.", null)
                        return
                    }
                    if (!mapper.L9K9KLLLAKL9) {
                        U3.LA9LL9AALA9_2.L9AKKAAKAA9A("Could not call onAdClicked since setOverrideClickHandling is not set to true")
                        return
                    }
                }
                U3.LA9LL9AALA9_2.L9AKKAAKAA9A("Adapter called onAdClicked.")
                try {
                    (adapter.e as ma).KL9LK9A9LK()
                } catch (e: RemoteException) {
                    U3.LA9LL9AALA9_2.AAAL9LKAK9("#007 Could not call remote method.", e)
                }
            }
            else -> return
        }
    }
}
