/*
 * Downloads the ML Kit translation models for English, French, Spanish, German and Italian and
 * reports through TranslateUtils' model callback once all five have finished. Each download sets
 * its own flag in a completion listener and then calls notifyIfAllReady, which calls onModelsReady
 * only when all five flags are true. A flag is set on completion whether the download succeeded or
 * failed, and no flag is ever reset.
 */
package app.translate

import androidx.lifecycle.ViewModel
import app.translate.support.TranslateUtils
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateLanguage
import com.google.mlkit.nl.translate.TranslateRemoteModel

class ModelDownloadViewModel : ViewModel() {

    var enReady: Boolean = false
    var frReady: Boolean = false
    var esReady: Boolean = false
    var deReady: Boolean = false
    var itReady: Boolean = false

    fun notifyIfAllReady() {
        if (this.frReady && this.esReady && this.deReady && this.itReady && this.enReady) {
            // When modelCallback is null, nothing is notified. With all flags starting false, only
            // the download that finishes last sees all five set, so one downloadAllModels run
            // makes this call once.
            TranslateUtils.instance.modelCallback?.onModelsReady()
        }
    }

    fun downloadAllModels() {
        // Default conditions set no Wi-Fi or charging requirement on the downloads.
        val conditions = DownloadConditions.Builder().build()
        RemoteModelManager.getInstance()
            .download(TranslateRemoteModel.Builder(TranslateLanguage.ENGLISH).build(), conditions)
            .addOnSuccessListener { }
            .addOnCompleteListener({
                enReady = true
                notifyIfAllReady()
            })
        RemoteModelManager.getInstance()
            .download(TranslateRemoteModel.Builder(TranslateLanguage.FRENCH).build(), conditions)
            .addOnSuccessListener { }
            .addOnCompleteListener({
                frReady = true
                notifyIfAllReady()
            })
        RemoteModelManager.getInstance()
            .download(TranslateRemoteModel.Builder(TranslateLanguage.SPANISH).build(), conditions)
            .addOnSuccessListener { }
            .addOnCompleteListener({
                esReady = true
                notifyIfAllReady()
            })
        RemoteModelManager.getInstance()
            .download(TranslateRemoteModel.Builder(TranslateLanguage.GERMAN).build(), conditions)
            .addOnSuccessListener { }
            .addOnCompleteListener({
                deReady = true
                notifyIfAllReady()
            })
        RemoteModelManager.getInstance()
            .download(TranslateRemoteModel.Builder(TranslateLanguage.ITALIAN).build(), conditions)
            .addOnSuccessListener { }
            .addOnCompleteListener({
                itReady = true
                notifyIfAllReady()
            })
    }
}
