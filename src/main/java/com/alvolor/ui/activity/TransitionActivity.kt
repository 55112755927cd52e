/*
 * Shows a full-screen splash with logo, name, an ad slot and a looping loading animation, and
 * decides when the page ends. loadAd registers the page as the model callback and creates the
 * countdown timer. It then starts the timer and NotifyService at once, or on Android 13 and later
 * first asks for the notification permission. When models are ready an interstitial is preloaded,
 * and ad state changes stop the timer while an ad shows and finish the page once it closes or
 * fails to show.
 */
package com.alvolor.ui.activity

import app.ads.screen.AdBaseActivity
import app.ads.listener.AdsStateListener
import app.modules.internal.AdsLoaderProvider
import app.ads.AdState
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.result.contract.ActivityResultContracts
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.alvolor.BaseApplication
import com.alvolor.R
import com.alvolor.base.NotifyService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.callbacks.AdCountDownTimer
import callback.TranslateModelCallback
import app.translate.support.TranslateUtils

/**
 * 转场页面
 * 功能：
 * 1. 展示转场页面
 * 2. 请求通知权限
 * 3. 启动 NotifyService
 * 4. 根据广告状态结束自身
 */
class TransitionActivity : AdBaseActivity(), AdsStateListener, TranslateModelCallback {
    // 倒计时剩余秒数
    var adWaitSeconds = 10L

    val splashDurationSeconds = 8L

    // 是否正在展示广告
    var isAdShowing = false

    // 倒计时对象
    private var timer: AdCountDownTimer? = null

    // 通知权限请求
    private val notificationPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) {
            // The result is not read, so a granted and a denied request both start the countdown
            // and the service.
            timer?.start()
            startNotifyServiceIfNeeded()
        }

    /**
     * 初始化页面状态和通知权限逻辑
     */
    override fun loadAd() {
        // Registers this page for model download callbacks; onModelsReady then preloads an
        // interstitial ad.
        TranslateUtils.instance.modelCallback = this
        // Must be assigned before the branches below, because they call start through a null-safe
        // call that would otherwise do nothing.
        timer = AdCountDownTimer(this)
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Below Android 7.0 (API 24) neither branch runs, so the timer is created but never
        // started and NotifyService is not started from here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val enabled = notificationManager.areNotificationsEnabled()
            when {
                // Below Android 13 there is no runtime notification permission to request, so the
                // timer and NotifyService start as after a permission answer.
                enabled || Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU -> {
                    timer?.start()
                    startNotifyServiceIfNeeded()
                }
                // This is the only case left after the branch above: notifications are off on
                // Android 13 or later. The launcher callback continues the flow once the user
                // answers.
                !enabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                    notificationPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        }
    }

    /**
     * Compose UI 内容
     */
    @Composable
    override fun ComposeContent() {
        TransitionScreen()
    }

    /**
     * Stacks a cropped full-screen background under a column that clears the system bars. Logo and
     * name sit 162dp from the top, and the remaining height holds the ad slot and the animation.
     */
    @Composable
    fun TransitionScreen() {
        Box(Modifier.fillMaxSize()) {
            Image(
                painter = painterResource(R.mipmap.bg_splash),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            Column(Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding()) {
                Column(
                    modifier = Modifier.padding(top = 162.dp).fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(R.mipmap.ic_logo),
                        contentDescription = null,
                        modifier = Modifier
                            .width(84.dp)
                            .height(84.dp)
                    )

                    Image(
                        painter = painterResource(R.mipmap.ic_name),
                        contentDescription = null,
                        modifier = Modifier.padding(top = 8.dp, bottom = 10.dp).width(168.dp).height(30.dp)
                    )

                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
                        // Both children share the bottom-centre alignment. The 200dp bottom
                        // padding lifts the ad slot above the 130dp animation, which sits 30dp
                        // from the bottom (130 + 30 = 160), leaving a 40dp gap.
                        AdContent(Modifier.padding(bottom = 200.dp).fillMaxWidth())
                        LoadingAnimation()
                    }
                }
            }
        }
    }

    @Composable
    fun LoadingAnimation() {
        Box(
            Modifier.fillMaxSize().padding(start = 40.dp, end = 40.dp, bottom = 30.dp),
            contentAlignment = Alignment.BottomCenter
        ) {
            // The composition is null until the raw loading resource is parsed, and
            // LottieAnimation draws nothing in the meantime. Once loaded, it loops without end.
            val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loading)).value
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
     * NotifyService 未运行时启动它
     */
    private fun startNotifyServiceIfNeeded() {
        // Returns early when the service already runs, so a later call does not send another start
        // request.
        if (TranslateUtils.isNotifyServiceRunning(BaseApplication.instance)) return
        val intent = Intent(BaseApplication.instance, NotifyService::class.java)
        // From Android 8.0 (API 26) the service is started with startForegroundService. Earlier
        // versions use plain startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            BaseApplication.instance.startForegroundService(intent)
        } else {
            BaseApplication.instance.startService(intent)
        }
    }


    override fun onModelsReady() {
        // Loads with the application context rather than this activity.
        AdsLoaderProvider.get().preloadInterstitialAd(BaseApplication.instance, true, false)
    }

    /**
     * 广告状态监听
     */
    override fun onAdsStateChanged(adsCategory: String, adsStateEnum: AdState) {
        // Only SHOWING, DISMISSED and SHOW_FAILED are handled, and every other state is ignored.
        when (adsStateEnum) {
            AdState.SHOWING -> {
                // Stops the countdown while the ad is on screen, and nothing here restarts it.
                timer?.cancel()
                isAdShowing = true
            }
            AdState.DISMISSED -> {
                isAdShowing = false
                // The countdown was cancelled when the ad showed, so a closed ad ends the page
                // whatever seconds remain.
                if (!isFinishing){
                    finish()
                }
            }
            AdState.SHOW_FAILED -> {
                // Only the "Splash" and "Interstitial" categories end the page on a failed show.
                // Any other category leaves the page and the timer as they are.
                if (adsCategory == "Splash") {
                    // For "Splash", finish is launched as a coroutine on the main dispatcher
                    // instead of being called directly.
                    CoroutineScope(Dispatchers.Main).launch {
                        finish()
                    }
                } else if (adsCategory == "Interstitial") {
                    finish()
                }
            }
            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()
        // Set true on resume and false on pause, so the inherited flag is true only while the page
        // is in the foreground.
        visible.value = true
    }

    override fun onPause() {
        super.onPause()
        visible.value = false
    }
}
