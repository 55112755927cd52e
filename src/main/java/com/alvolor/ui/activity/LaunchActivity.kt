/*
 * Shows a full-screen splash while startup work runs, then opens MainActivity once an ad closes or
 * an interstitial finishes loading. loadAd starts reporting, the install-referrer and
 * product-config fetches, and consent gathering. When ads may be requested, checkNotifications may
 * ask for POST_NOTIFICATIONS, then calls startAppOnce and downloadAllModels. startAppOnce
 * initializes mobile ads and starts the countdown, guarded by initStarted so this happens only
 * once. onAdsStateChanged then shows the splash ad, stops the countdown while an ad is up, and
 * navigates on dismissal.
 */
package com.alvolor.ui.activity

import app.ads.listener.AdsStateListener
import app.ads.screen.AdBaseActivity
import app.modules.internal.AdsLoaderProvider
import app.ads.AdManager
import app.ads.AdState
import app.ads.ConsentManager
import android.Manifest
import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.alvolor.BaseApplication
import com.alvolor.R
import com.alvolor.base.NotifyService
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.callbacks.AdCountDownTimer
import callback.TranslateModelCallback
import app.translate.support.InstallReferrerResolver
import app.translate.support.resolveInstallReferrer
import app.report.fetchProductConfig
import report.ReportHolder
import app.translate.support.TranslateUtils
import app.translate.ModelDownloadViewModel

/**
 * Lint's CustomSplashScreen warning is silenced for this activity, which draws its own splash in
 * Compose.
 */
@SuppressLint("CustomSplashScreen")
class LaunchActivity : AdBaseActivity(), AdsStateListener,
    TranslateModelCallback {

    /**
     * Scoped to this activity; downloadAllModels is called on it from every completed notification
     * check.
     */
    val viewModel: ModelDownloadViewModel by viewModels()
    /**
     * Flips from false to true in startAppOnce; getAndSet makes any later call return early, even
     * from another thread.
     */
    val initStarted = AtomicBoolean(false)
    /**
     * Whole seconds left on the countdown, set by each tick.
     */
    var adWaitSeconds = 15L
    val splashDurationSeconds = 13L
    /**
     * True from the SHOWING state until DISMISSED.
     */
    var waitingForAd = false
    /**
     * Null until loadAd creates it, so the ?. calls skip it before then.
     */
    var countDownTimer: AdCountDownTimer? = null

    /**
     * Registered as a property initializer, so registration happens during construction, before
     * the activity is started, as registerForActivityResult requires.
     */
    val permissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) {
            // Whether the user grants or denies, the check is rerun without asking again: a denial
            // starts the app without NotifyService.
            checkNotifications(this, asked = true)
        }

    companion object {
        /**
         * asked is true only when called from the permission result, so the request is made at
         * most once per check chain. Example on API 33 with notifications off: the first call
         * launches the request and returns; after a denial, the rerun skips the service but still
         * calls startAppOnce and the downloads.
         */
        fun checkNotifications(activity: LaunchActivity, asked: Boolean = false) {
            val nm = activity.getSystemService(Context.NOTIFICATION_SERVICE)
                    as NotificationManager
            // Below API 24 the whole body is skipped, so neither startAppOnce nor the model
            // downloads run from here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val enabled = nm.areNotificationsEnabled()
                // API 33+ asks for the permission once per splash; the answer reruns this check.
                if (!enabled && !asked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    activity.permissionLauncher.launch(
                        Manifest.permission.POST_NOTIFICATIONS
                    )
                    return
                }
                // With notifications enabled, the service is started; either way app init and model
                // downloads follow. startAppOnce guards against repeated init but downloadAllModels
                // runs on each check.
                if (enabled) startNotifyService()

                activity.startAppOnce()
                activity.viewModel.downloadAllModels()
            }
        }

        /**
         * Uses the application context, so the service start does not depend on this activity. It
         * returns early when TranslateUtils reports NotifyService already running.
         */
        fun startNotifyService() {
            if (TranslateUtils.isNotifyServiceRunning(
                    BaseApplication.application()
                )
            )
                return
            val intent = Intent(
                BaseApplication.application(),
                NotifyService::class.java
            )
            // On API 26+ the service must be started as a foreground service from here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                ContextCompat.startForegroundService(
                    BaseApplication.application(),
                    intent
                )
            else
                BaseApplication.application().startService(intent)
        }
    }

    override fun onAdsStateChanged(adsCategory: String, adsStateEnum: AdState) {
        when (adsStateEnum) {
            AdState.SHOWING -> {
                // Stops the countdown while the ad is on screen.
                countDownTimer?.cancel()

                waitingForAd = true

                // When a native ad exists for this id but is not fresh, it is reloaded with no
                // listener; a null result skips this.
                AdManager.get()
                    .getNativeAd("1852191160531030016")?.also {
                        if (!it.isAdFresh()) {
                            it.loadAd(null)
                        }
                    }
            }

            AdState.DISMISSED -> {
                waitingForAd = false

                // The countdown was cancelled when the ad showed, so a closed ad leaves the
                // splash whatever seconds remain; a finishing activity never starts MainActivity
                // a second time.
                if (isFinishing) return

                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }

            // Only the "Splash" and "Interstitial" categories react to a load; any other category
            // is ignored.
            AdState.LOAD_SUCCESS -> {
                when (adsCategory) {
                    "Splash" -> {
                        val adManager = AdManager.get()
                        // When an interstitial exists for this bean but is not valid, it is
                        // reloaded before the splash ad is shown.
                        val bean = adManager.getAvailableBean("1852191160488824832")
                        adManager.getInterstitialAd(bean)
                            ?.also {
                                if (!it.isAdValid())
                                    it.loadAd(bean!!, null)
                            }

                        // The coroutine runs in a new scope on the main dispatcher, so it is not
                        // cancelled with the activity.
                        CoroutineScope(Dispatchers.Main).launch {
                            AdManager.get().showSplashAd(this@LaunchActivity)
                        }
                    }

                    "Interstitial" -> {
                        // A loaded interstitial leaves the splash directly, without waiting for
                        // the countdown or a dismissal.
                        startActivity(Intent(this, MainActivity::class.java))
                        finish()
                    }
                }
            }

            else -> {

            }
        }
    }

    /**
     * Called through TranslateUtils.instance.modelCallback, which loadAd sets to this activity.
     */
    override fun onModelsReady() {
        AdsLoaderProvider.get()
            .preloadInterstitialAd(BaseApplication.application(), true, false)
    }

    @Composable
    override fun ComposeContent() {
        // Back is swallowed while the splash runs.
        HandleBack {}
        SplashContent()
    }

    @Composable
    fun SplashContent() {
        // The background image is cropped to fill the screen behind the content column. The column
        // is inset by the status and navigation bars.
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            Image(
                painter = painterResource(R.drawable.loading_bar),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .statusBarsPadding()
                    .navigationBarsPadding()
            ) {
                // The logo and tagline start 162dp below the status bar, centred horizontally.
                Column(
                    modifier = Modifier
                        .padding(top = 162.dp)
                        .fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(R.drawable.app_name),
                        contentDescription = null,
                        modifier = Modifier
                            .width(84.dp)
                            .height(84.dp)
                    )

                    Image(
                        painter = painterResource(R.drawable.splash_tagline),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(top = 8.dp, bottom = 10.dp)
                            .width(168.dp)
                            .height(30.dp),

                        )
                    AnimatedLogo()
                }
            }
        }
    }

    @Composable
    fun AnimatedLogo() {
        // The animation sits at the bottom centre of the remaining space, 70dp above the
        // navigation bar inset. It loops forever once the raw Lottie file has loaded.
        Box(
            modifier = Modifier.fillMaxSize().padding(start = 40.dp, end = 40.dp, bottom = 70.dp),
            contentAlignment = Alignment.BottomCenter

        ) {
            val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loading))
            LottieAnimation(
                composition = composition,
                modifier = Modifier.height(130.dp).width(130.dp),
                isPlaying = true,
                restartOnPlay = true,
                iterations = LottieConstants.IterateForever
            )
        }
    }

    /**
     * The model callback and countdown timer are set before consent is gathered, because the
     * consent callback can reach startAppOnce, which starts the timer.
     */
    override fun loadAd() {
        TranslateUtils.instance.modelCallback = this
        countDownTimer = AdCountDownTimer(this)
        ReportHolder.get().initialize()
        ReportHolder.get().loadReport("", "", true)
        // Both fetches run in fresh IO scopes that are not tied to the activity's lifecycle and
        // are not awaited.
        CoroutineScope(Dispatchers.IO).launch {
            resolveInstallReferrer(this, InstallReferrerResolver.referrerCallBack())
        }
        CoroutineScope(Dispatchers.IO).launch { fetchProductConfig(this) }

        val consentManager = ConsentManager.getInstance(this)
        // When consent does not permit ad requests, this callback does nothing further.
        consentManager.gatherConsent(this) {
            if (consentManager.canRequestAds) {
                checkNotifications(this)
            }
        }
    }

    fun startAppOnce() {
        if (initStarted.getAndSet(true)) return
        AdManager.get().initializeMobileAds(BaseApplication.application())
        // The countdown is started through runOnUiThread, so it starts on the main thread
        // whichever thread calls this.
        runOnUiThread {
            countDownTimer?.start()
        }
    }
}
