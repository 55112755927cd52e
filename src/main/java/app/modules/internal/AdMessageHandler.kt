package app.modules.internal

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import app.ads.AdManager
import app.ads.BannerSlot
import app.translate.context.AppContextHolder
import com.google.android.gms.internal.ads.zj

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
                val adLock = AdManager.lock
                // With no slot present the message is dropped and no refresh is scheduled.
                val slot = AppContainer.instance.slot ?: return
                val bannerSlot = slot as BannerSlot
                if (bannerSlot.enabled && msg.what == 10006) {
                    val toCheck: Any? = msg.obj
                    // A message whose obj is not a String cache key is ignored, which also ends
                    // the refresh loop.
                    val cacheKey: String = toCheck as? String ?: return

                    // Cleared before every attempt; set again only once a fresh ad has been
                    // rendered.
                    bannerSlot.shown = false
                    if (bannerSlot.templateView != null) {
                        val holder = AppContainer.instance.getNativeAd(cacheKey)
                        if (holder != null) {
                            bannerSlot.adReady = true
                            if (holder.isAdFresh) {
                                // The banner already shows this ad, so the holder lets go of it
                                if (bannerSlot.currentAd == holder.nativeAd){
                                    holder.nativeAd = null
                                }

                                bannerSlot.loadingView?.LAK9K99LK()
                                bannerSlot.loadingView?.visibility = View.GONE
                                holder.renderInto(bannerSlot.templateView!!)


                                bannerSlot.shown = true
                                bannerSlot.currentAd = holder.nativeAd
                            }
                            else {
                                // A stale ad is reloaded asynchronously; adReady stays true, so
                                // the next refresh is still scheduled.
                                holder.loadAd(zj(6, bannerSlot, holder))
                            }
                        }
                        else {
                            // No cached ad for this key: both views are hidden and adReady goes
                            // false, which stops further refreshes.
                            bannerSlot.templateView!!.visibility = View.GONE
                            bannerSlot.visibility = View.GONE
                            bannerSlot.loadingView?.LAK9K99LK()
                            bannerSlot.adReady = false
                        }
                    } else {
                        // Without a template view nothing can render, so refresh stops.
                        bannerSlot.adReady = false
                    }
                    val delaySeconds = msg.arg1
                    // A delay of zero or less ends the loop; e.g. arg1 = 30 re-posts the same key
                    // after 30000 ms.
                    if (bannerSlot.refreshEnabled && delaySeconds > 0 && bannerSlot.adReady) {
                        // Clears every pending message on the shared handler, so only one refresh
                        // is ever queued.
                        AppContextHolder.instance.handler.removeCallbacksAndMessages(null)
                        val msg2 = Message.obtain()
                        msg2.what = 10006
                        msg2.arg1 = delaySeconds
                        msg2.obj = cacheKey
                        AppContextHolder.instance.handler.sendMessageDelayed(msg2, (delaySeconds * 1000).toLong())
                    }
                }
            }
            else -> super.handleMessage(msg)
        }
    }
}
