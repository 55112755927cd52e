/*
 * A Handler whose behaviour depends on its type code: type 3 sends dispatch straight to Handler's
 * own dispatch, and type 2 runs a banner refresh loop driven by message 10006. In that loop the
 * message carries a cache key in obj and a delay in seconds in arg1. The handler looks up the
 * cached native ad for the key on the active banner slot. It renders a fresh ad, reloads a stale
 * one, or hides the slot when none is cached. While the slot is showing and loadStarted stays
 * true, it posts the same message to MessageHub's handler again after the delay.
 */
package app.modules.internal

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import app.ads.AdManager
import app.ads.AdState
import events.MessageHub

class AdMessageHandler : Handler {
    @JvmField
    val type: Int

    constructor(looper: Looper, type: Int) : super(looper) {
        this.type = type
        Looper.getMainLooper()
    }

    constructor(looper: Looper, type: Int, flag: Boolean) : super(looper) {
        this.type = type
    }

    constructor(looper: Looper, callback: Callback?, type: Int) : super(looper, callback) {
        this.type = type
    }

    /**
     * Calls Handler's dispatch directly, skipping this class's dispatchMessage override.
     */
    fun dispatchDirect(msg: Message) {
        super.dispatchMessage(msg)
    }

    override fun dispatchMessage(msg: Message) {
        when (this.type) {
            3 -> this.dispatchDirect(msg)
            else -> super.dispatchMessage(msg)
        }
    }

    override fun handleMessage(msg: Message) {
        when (this.type) {
            2 -> {
                val bannerSlot = AdManager.get().activeAdView ?: return
                // For type 2, a message other than 10006, or one that arrives before the slot is
                // initialized, is dropped without reaching super and is not rescheduled.
                if (bannerSlot.initialized && msg.what == 10006) {
                    // When obj is not a String cache key, the message is dropped and the refresh
                    // loop ends.
                    val cacheKey: String = msg.obj as? String ?: return

                    // Reset before each attempt, so shown stays false unless an ad is rendered.
                    bannerSlot.shown = false
                    if (bannerSlot.templateView != null) {
                        val holder = AdManager.get().getNativeAd(cacheKey)
                        if (holder != null) {
                            bannerSlot.loadStarted = true
                            if (holder.isAdFresh()) {
                                // The banner already shows this ad, so the holder lets go of it (the
                                // next refresh loads another) and the banner keeps showing it.
                                if (bannerSlot.currentAd == holder.nativeAd){
                                    holder.nativeAd = null
                                }

                                bannerSlot.loadingAnimation?.cancelAnimation()
                                bannerSlot.loadingAnimation?.visibility = View.GONE
                                holder.renderInto(bannerSlot.templateView!!)


                                bannerSlot.shown = true
                                // If the holder released its ad above, nativeAd is null and
                                // currentAd keeps the ad already shown.
                                bannerSlot.currentAd = holder.nativeAd ?: bannerSlot.currentAd
                            }
                            else {
                                // A stale ad is reloaded asynchronously; loadStarted stays true, so
                                // the next refresh is still scheduled. A loaded ad is rendered while
                                // the slot is still on screen.
                                holder.loadAd { _, state ->
                                    if (state == AdState.LOAD_SUCCESS && bannerSlot.showing) {
                                        bannerSlot.loadingAnimation?.visibility = View.GONE
                                        holder.renderInto(bannerSlot.templateView!!)
                                        bannerSlot.shown = true
                                        bannerSlot.currentAd = holder.nativeAd
                                    }
                                }
                            }
                        }
                        else {
                            // No cached ad for this key: both views are hidden and loadStarted goes
                            // false, which stops further refreshes.
                            bannerSlot.templateView!!.visibility = View.GONE
                            bannerSlot.visibility = View.GONE
                            bannerSlot.loadingAnimation?.cancelAnimation()
                            bannerSlot.loadStarted = false
                        }
                    } else {
                        // Without a template view nothing can be rendered, so the loop stops.
                        bannerSlot.loadStarted = false
                    }
                    // A delay of 0 or less stops the loop; for example, arg1 = 30 reposts the
                    // message after 30000 ms.
                    val delaySeconds = msg.arg1
                    if (bannerSlot.showing && delaySeconds > 0 && bannerSlot.loadStarted) {
                        // This clears every pending message and callback on the hub handler, not
                        // only 10006, so just one refresh stays queued.
                        MessageHub.getInstance().handler.removeCallbacksAndMessages(null)
                        // A new message is needed because the Looper recycles the incoming one
                        // after handleMessage returns.
                        val msg2 = Message.obtain()
                        msg2.what = 10006
                        msg2.arg1 = delaySeconds
                        msg2.obj = cacheKey
                        MessageHub.getInstance().handler.sendMessageDelayed(msg2, (delaySeconds * 1000).toLong())
                    }
                }
            }
            else -> super.handleMessage(msg)
        }
    }
}
