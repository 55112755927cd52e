/*
 * Base activity that shows Compose content and a native ad view, and starts or stops ad messages
 * from a visibility flag. onCreate sets the Compose content under the app theme, then calls the
 * subclass's loadAd. A subclass places AdContent in its ComposeContent. AdContent builds the
 * NativeAdView once, embeds it and watches visible. When visible turns true, the view becomes the
 * active ad view and a message carrying the refresh interval is posted to the shared MessageHub
 * handler. When it turns false, the view is cleared as active and pending handler messages are
 * removed.
 */
package app.ads.screen

import android.os.Bundle
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import app.ads.AdManager
import app.ads.NativeAdView
import com.alvolor.R
import events.MessageHub
import theme.AdBackgroundColor
import theme.AppTheme

abstract class AdBaseActivity : ComponentActivity() {

    /**
     * AdContent assigns this during composition; while it is null, ObserveVisibility does nothing
     * in either branch.
     */
    var nativeAdView: NativeAdView? = null

    /**
     * Compose state used as the LaunchedEffect key, so each change cancels and reruns the start or
     * stop logic below.
     */
    val visible = mutableStateOf(false)

    @Composable
    fun HandleBack(back: () -> Unit) {
        // remember keeps one callback instance across recompositions, so the instance that was
        // added is the one later removed.
        val backCallback = remember {
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    back()
                }
            }
        }

        val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

        // Keyed on Unit, so the callback is added once when this enters composition and removed on
        // dispose; after that it no longer catches back presses.
        DisposableEffect(Unit) {
            backDispatcher?.addCallback(backCallback)
            onDispose { backCallback.remove() }
        }
    }

    @Composable
    fun AdContent(
        modifier: Modifier,
        refreshInterval: Int = AdManager.get().nativeRefreshInterval,
    ) {
        val context = LocalContext.current

        // The ad view is created once and inflated with its template layout
        nativeAdView = remember {
            NativeAdView(context).also {
                it.initialized = true
                val view = LayoutInflater.from(context).inflate(R.layout.layout_native_ad, it)
                it.templateView = view.findViewById(R.id.native_template)
                it.loadingAnimation = view.findViewById(R.id.native_loading)
            }
        }

        Box(modifier = modifier) {

            // The factory returns the view built above; the non-null assertion depends on the
            // assignment made just before it.
            AndroidView(
                factory = { nativeAdView!! },
                modifier = Modifier.fillMaxWidth(1.0f).wrapContentHeight().background(AdBackgroundColor),
                update = { },
            )
        }

        ObserveVisibility(refreshInterval)
    }

    @Composable
    fun ObserveVisibility(
        refreshInterval: Int = AdManager.get().nativeRefreshInterval,
    ) {
        // Starts or stops the ad messages whenever the visibility changes
        LaunchedEffect(visible.value) {
            if (visible.value) {
                val view = nativeAdView
                if (view != null) {
                    view.loadStarted = true
                    view.showing = true
                    // Everything already queued on the shared handler is dropped before the new
                    // message is posted.
                    MessageHub.getInstance()
                        .handler.removeCallbacksAndMessages(null)

                    AdManager.get()
                        .activeAdView = view

                    Message.obtain().apply {
                        what = 10006
                        arg1 = refreshInterval
                        obj = "1852191160531030016"
                    }.also {
                        MessageHub.getInstance()
                            .handler.sendMessage(it)
                    }
                }
            } else {
                val view = nativeAdView
                if (view != null) {
                    view.showing = false

                    AdManager.get()
                        .activeAdView = null

                    MessageHub.getInstance()
                        .handler.removeMessages(10006)

                    // Passing null removes every queued callback and message on this handler, not
                    // only those with code 10006.
                    MessageHub.getInstance()
                        .handler.removeCallbacksAndMessages(null)
                }
            }
        }
    }

    @Composable
    abstract fun ComposeContent()

    abstract fun loadAd()

    override fun onCreate(b: Bundle?) {
        super.onCreate(b)
        // An exception while setting content is only logged, and loadAd still runs afterwards.
        try {
            enableEdgeToEdge()

            setContent {
                AppTheme {
                    ComposeContent()
                }
            }

        } catch (e: Exception) {
            Log.e("e", "==$e")
        }

        loadAd()
    }
}
