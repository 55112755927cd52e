/*
 * Handles taps on a row of LanguageListActivity, choosing the work by case index. Case 0 records
 * the bean as the source or target language in the TranslateUtils singleton, tells any registered
 * language listener, closes the list and notifies the main screen. Any other case downloads the ML
 * Kit translation model for the bean's language. It marks the bean, turns on the view model's
 * downloading flag and attaches success, failure, cancel and complete listeners to the download
 * task.
 */
package app.ui.callbacks

import android.widget.Toast
import app.ads.AdManager
import app.modules.internal.AdsLoaderProvider
import app.tasks.CompleteListener
import app.translate.DownloadedLanguageFilter
import app.translate.support.TranslateUtils
import com.alvolor.BaseApplication
import com.google.android.gms.tasks.TaskExecutors
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateRemoteModel
import com.alvolor.R
import com.alvolor.bean.TranslateLanguageBean
import com.alvolor.ui.activity.LanguageListActivity
import com.alvolor.ui.activity.MainActivity
import kotlin.jvm.internal.Lambda

class LanguageSelectAction(
    private val activity: LanguageListActivity,
    private val bean: TranslateLanguageBean,
    private val caseIndex: Int,
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        when (caseIndex) {
            // Applies the chosen language and returns to the main screen
            0 -> {
                activity.viewModel.selectLanguageByCode(bean.code)
                // isOriginate picks the side: true writes the source language, false the target.
                if (activity.isOriginate) {
                    TranslateUtils.instance.sourceLanguage = bean
                } else {
                    TranslateUtils.instance.targetLanguage = bean
                }
                // When no listener is registered, the change is kept only in TranslateUtils.
                val listener = TranslateUtils.instance.languageChangeListener
                if (listener != null) {
                    listener.onLanguageChanged(activity.isOriginate, bean)
                }
                // The list is finished before the main screen is notified.
                activity.finish()
                val mainActivity = AdManager.get().listener
                // When the listener is null, the main screen gets no notification.
                if (mainActivity != null) {
                    (mainActivity as MainActivity).onChildScreenClosed()
                }
            }
            // Downloads the offline model of the chosen language
            else -> {
                val viewModel = activity.viewModel
                // A download needs an initialized translator. Without one a toast is shown and
                // downloading is set to false, and no download starts.
                if (!TranslateUtils.instance.initialized) {
                    val ctx = BaseApplication.getContext()
                    val res = ctx.resources
                    val toastMesssage = res.getString(R.string.toast_MLKit_Init)
                    val toast = Toast.makeText(ctx, toastMesssage, Toast.LENGTH_SHORT)
                    toast.show()
                    viewModel.downloading.value = false
                } else {
                    val currentList = viewModel.downloadLanguageList.value
                    // A null or empty list ends the handler here. The flag, the list and the bean
                    // stay as they were, and no download starts.
                    if (currentList != null && !currentList.isEmpty()) {
                        // Clearing the value and then setting the same list again makes the holder
                        // report a change even though the list object is the same. This lets
                        // observers see the bean's new isDownLoad mark.
                        viewModel.downloadLanguageList.value = null
                        // Only a bean already in the list is marked, and the mark is set before
                        // the download has run.
                        if (currentList.contains(bean)) {
                            bean.isDownLoad = true
                        }
                        viewModel.downloadLanguageList.value = currentList
                        // An interstitial ad is preloaded alongside the model download.
                        AdsLoaderProvider.get().preloadInterstitialAd(BaseApplication.getContext(), false, true)
                        val conditions = DownloadConditions.Builder().build()
                        val remoteModel = TranslateRemoteModel.Builder(bean.languageCode).build()
                        // downloading turns true just before the download starts, and nothing in
                        // this branch sets it back.
                        viewModel.downloading.value = true
                        val task = RemoteModelManager.getInstance()
                            .download(remoteModel, conditions)
                            .addOnSuccessListener(DownloadedLanguageFilter(viewModel, 0))
                        // The failure and cancel toasts run on the main-thread executor.
                        val executor = TaskExecutors.MAIN_THREAD
                        val ctx = BaseApplication.getContext()
                        task.addOnFailureListener(executor) { Toast.makeText(ctx, ctx.resources.getString(R.string.download_failed), Toast.LENGTH_SHORT).show() }
                        task.addOnCanceledListener(executor) { Toast.makeText(ctx, ctx.resources.getString(R.string.download_canceled), Toast.LENGTH_SHORT).show() }
                        // Under the Tasks API a complete listener runs once the task ends, whether
                        // it succeeded, failed or was canceled.
                        task.addOnCompleteListener(CompleteListener(7, viewModel, bean))
                    }
                }
            }
        }
    }
}
