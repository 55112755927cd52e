/*
 * Handles the result of a photo pick or capture activity and starts on-device text recognition on
 * the image. invoke reads the ActivityResult, settles vm.photoUri and publishes it to imageUri. It
 * then runs an ML Kit recognizer that pickClient chooses from the source language and writes the
 * recognized text, or an empty string on failure, into processState. A result other than RESULT_OK
 * finishes the context instead, when that context is a PhotoShowActivity.
 */
package app.translate

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.activity.result.ActivityResult
import com.alvolor.ui.activity.PhotoShowActivity
import com.google.android.gms.tasks.TaskExecutors
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.chinese.ChineseTextRecognizerOptions
import com.google.mlkit.vision.text.devanagari.DevanagariTextRecognizerOptions
import com.google.mlkit.vision.text.japanese.JapaneseTextRecognizerOptions
import com.google.mlkit.vision.text.korean.KoreanTextRecognizerOptions
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import kotlin.jvm.internal.Lambda

// mode 0: handles the picked or captured photo and starts text recognition on it.
class PhotoImportCallback : Lambda<Unit>, Function1<Any?, Unit> {
    /**
     * The constructor sets this to 0, and invoke does nothing for any other value.
     */
    val mode: Int
    val owner: Any
    /**
     * When false, the image URI is taken from the returned intent; when true, the photoUri the
     * view model already holds is used.
     */
    val flag: Boolean
    val context: Any
    val source: Any

    constructor(flag: Boolean, viewModel: ImageCaptureViewModel, context: Context, source: String) : super(1) {
        mode = 0
        this.flag = flag
        owner = viewModel
        this.context = context
        this.source = source
    }

    override fun invoke(p1: Any?) {
        if (mode == 0) {
            val result = p1 as ActivityResult
            if (result.resultCode == Activity.RESULT_OK) {
                val vm = owner as ImageCaptureViewModel
                if (!flag) {
                    vm.photoUri = result.data?.data
                }
                val uri = vm.photoUri
                // Nothing is shown or recognized when neither the intent nor the view model
                // supplies a URI.
                if (uri != null) {
                    vm.imageUri.value = uri
                    val appContext = context as Context
                    val language = source as String
                    val imageUri = vm.photoUri!!
                    // A missing file throws IOException out of invoke, with no failure callback
                    // reached.
                    val image = InputImage.fromFilePath(appContext, imageUri)
                    // Success is delivered on the main executor.
                    val reader = pickClient(language)
                    val task = reader.process(image)
                    task.addOnSuccessListener(TaskExecutors.MAIN_THREAD) { text -> vm.processState.value = text.text }
                    // A failed recognition reads as no text, so the OCR button says so.
                    task.addOnFailureListener { e -> Log.e("PhotoImportCallback", "text recognition failed", e); vm.processState.value = "" }
                }
            } else {
                // The screen is closed only when the context is that activity; other contexts are
                // left open.
                val ctx = context as Context
                if (ctx is PhotoShowActivity) {
                    ctx.finish()
                }
            }
            return
        }
    }

    /**
     * Maps a language code to recognizer options: zh gives Chinese, hi, mr and te give Devanagari,
     * ja gives Japanese and ko gives Korean. Anything else, such as fr or null, falls back to the
     * default Latin options.
     */
    private fun pickClient(code: String): TextRecognizer {
        return TextRecognition.getClient(
            if (TextUtils.equals(code, "zh")) {
                ChineseTextRecognizerOptions.Builder().build()
            } else if (!TextUtils.equals(code, "hi") && !TextUtils.equals(code, "mr")
                && !TextUtils.equals(code, "te")
            ) {
                if (TextUtils.equals(code, "ja")) {
                    JapaneseTextRecognizerOptions.Builder().build()
                } else if (TextUtils.equals(code, "ko")) {
                    KoreanTextRecognizerOptions.Builder().build()
                } else {
                    TextRecognizerOptions.DEFAULT_OPTIONS
                }
            } else {
                DevanagariTextRecognizerOptions.Builder().build()
            }
        )
    }
}
