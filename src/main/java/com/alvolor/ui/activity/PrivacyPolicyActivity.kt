/*
 * Shows a page with a cropped background image, a header holding a back button and a centred title
 * image, and a rounded card containing a WebView that loads the privacy_url string resource.
 * ComposeContent renders ScreenContent, which stacks Section above the card. UrlWebView keeps one
 * WebView per composition, forwards resume, pause and destroy to it, and calls loadUrl from the
 * view's update step.
 */
package com.alvolor.ui.activity

import android.graphics.Color
import android.webkit.WebView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.ads.screen.AdBaseActivity
import com.alvolor.R
import theme.ListBackgroundColor as CardBackground

class PrivacyPolicyActivity : AdBaseActivity() {

    /**
     * Empty body, so this screen adds no ad-loading work of its own.
     */
    override fun loadAd() {

    }

    @Composable
    override fun ComposeContent() {
        ScreenContent()
    }

    @Composable
    fun ScreenContent() {
        Box(modifier = Modifier.fillMaxSize()) {
            Image(
                painter = painterResource(id = R.mipmap.bg_page),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            // System bar padding keeps the header and card out of the status and navigation bar
            // areas, while the background image behind still fills them.
            Column(modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding()) {
                Section()
                // The card takes all the space below the 44 dp header. Padding comes before the
                // background, so the 20 dp side margins stay outside the rounded shape.
                Box(modifier = Modifier
                    .padding(start = 20.dp, top = 22.dp, end = 20.dp, bottom = 10.dp)
                    .fillMaxSize()
                    .background(CardBackground, RoundedCornerShape(26.dp))) {
                    UrlWebView(url = stringResource(id = R.string.privacy_url))
                }
            }
        }
    }

    @Composable
    fun Section() {
        // CenterStart pins the back button to the left. The inner full-size Box then centres the
        // title across the whole width.
        Box(modifier = Modifier
            .fillMaxWidth(1f)
            .height(44.dp),
            contentAlignment = Alignment.CenterStart) {
            // The 5 dp inner padding comes before clickable, so both the drawn icon and its tap
            // area are 30 dp square inside a 40 dp slot.
            Image(painter = painterResource(id = R.mipmap.ic_back),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 15.dp)
                    .width(40.dp)
                    .height(40.dp)
                    .padding(5.dp)
                    .clickable {
                        finish()
                    })
            Box(modifier = Modifier
                .fillMaxSize()
                .padding(top = 7.dp),
                contentAlignment = Alignment.Center)
            {
                Image(painter = painterResource(id = R.mipmap.ic_privacy_title),
                    contentDescription = null,
                    modifier = Modifier
                        .width(165.dp)
                        .height(28.dp),
                    contentScale = ContentScale.FillBounds)
            }
        }
    }

    @Composable
    fun UrlWebView(url: String) {
        val context = LocalContext.current
        // remember keeps the same WebView across recompositions. A new one is made only if this
        // composable leaves and re-enters composition.
        val webView = remember { WebView(context) }
        // Forwards the host lifecycle to the WebView
        val lifecycleObserver = remember {
            LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_RESUME -> webView.onResume()
                    Lifecycle.Event.ON_PAUSE -> webView.onPause()
                    // After destroy the instance must not be used again, and the remembered
                    // observer always points at this same instance.
                    Lifecycle.Event.ON_DESTROY -> webView.destroy()
                    else -> {}
                }
            }
        }
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // Keyed on lifecycle: if the owner changes, the observer moves to the new lifecycle, and
        // onDispose detaches it when the composable leaves.
        DisposableEffect(lifecycle) {
            lifecycle.addObserver(lifecycleObserver)
            onDispose {
                lifecycle.removeObserver(lifecycleObserver)
            }
        }
        // Runs on every recomposition and paints the view white over the card colour behind it.
        webView.setBackgroundColor(Color.WHITE)
        // factory hands back the remembered instance. update calls loadUrl after creation and on
        // later update passes. The modifier repeats the card's padding and background, so the page
        // is inset again inside the card.
        AndroidView(
            factory = { webView },
            modifier = Modifier
                .padding(start = 20.dp, top = 22.dp, end = 20.dp, bottom = 10.dp)
                .fillMaxSize()
                .background(CardBackground, RoundedCornerShape(26.dp)),
            update = { view ->
                view.loadUrl(url)
            }
        )
    }


}
