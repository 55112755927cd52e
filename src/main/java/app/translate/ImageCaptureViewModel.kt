package app.translate

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModel
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow

class ImageCaptureViewModel() : ViewModel() {
    //最终Uri
    var photoUri: Uri? = null

    //相册选择与拍照选择
    private var launcher: ActivityResultLauncher<Intent>? = null

    //图片显示图
    val imageUri = MutableStateFlow<Uri?>(null)

    //ocr识别图
    val processState = MutableStateFlow<String?>(null)

    /** Hands on recognised text; empty text leaves the photo screen as it is. */
    fun processImageTrans(context: Context, text: String, onSuccess: (String) -> Unit, onFailure: () -> Unit) {
        if (!TextUtils.isEmpty(text)) onSuccess(text) else onFailure()
    }

    /**
     * 调取相册选择
     */
    fun pickImage() {
        try {
            val intent = Intent(Intent.ACTION_PICK)
            intent.setType("image/*")
            launcher?.launch(intent)
        } catch (ex: Exception) {
            Log.e("capturePhoto", "=" + ex)
        }
    }

    // 拍照选择图片
    fun captureImage(context: Context) {
        try {
            //创建临时文件
            val photoFile = File(context.cacheDir, "photo_temp")
            if (!photoFile.exists()) {
                photoFile.mkdirs()
            }
            // Each shot gets a file of its own, so every record keeps its photo and the image loader,
            // which caches by address, shows the photo that was read.
            val imageFile = File.createTempFile("image", ".jpg", photoFile)
            //创建uri
            this.photoUri = FileProvider.getUriForFile(
                context, context.getPackageName() + ".photo.fileProvider", imageFile
            )
            val captureInt = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            captureInt.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            // The camera app gets access to photoUri only through the granted Uri permission
            // carried by this intent: it writes the photo there.
            captureInt.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            launcher?.launch(captureInt)
        } catch (ex: Exception) {
            Log.e("captureCamera", "===" + ex)
        }
    }

    /**
     * This must be called during composition, because rememberLauncherForActivityResult registers
     * the launcher there. pickImage and captureImage do nothing until it has run.
     */
    @Composable
    fun prepareImageUri(context: Context, source: String, isCamera: Boolean) {
        // The result (the picked or captured photo) goes to its OCR.
        launcher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult(),
            onResult = PhotoImportCallback(isCamera, this, context, source))
    }
}
