package app.translate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.core.content.FileProvider
import androidx.lifecycle.b_2
import androidx.lifecycle.w_2
import app.modules.internal.rememberLauncher
import java.io.File

class ImageCaptureViewModel() : w_2() {
    //最终Uri
    private var photoUri: Uri? = null

    //相册选择与拍照选择
    private var launcher: ActivityResultLauncher<Intent>? = null

    //图片显示图
    val imagePath = b_2<String?>()

    //ocr识别图
    val ocrText = b_2<String?>()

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
    fun captureImage() {
        // Camera capture needs the file Uri from prepareImageUri with isCamera true; without it
        // this call does nothing.
        if (photoUri == null) return
        try {
            val captureInt = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            captureInt.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            // The camera app gets access to photoUri only through the granted Uri permission
            // carried by this intent.
            captureInt.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
            launcher?.launch(captureInt)
        } catch (ex: Exception) {
            Log.e("captureCamera", "===" + ex)
        }
    }

    /**
     * This must be called during composition, because rememberLauncher registers the launcher
     * there. pickImage and captureImage do nothing until it has run.
     */
    @Composable
    fun prepareImageUri(context: Context, source: String, isCamera: Boolean) {
        if (isCamera) {
            //创建临时文件
            val photoFile = File(context.cacheDir, "photo_temp")
            if (!photoFile.exists()) {
                photoFile.mkdirs()
            }
            // The single file image.jpg is deleted and recreated, so each capture overwrites the
            // previous photo.
            val imageFile = File(photoFile, "image.jpg")
            if (imageFile.exists()) {
                imageFile.delete()
            }
            imageFile.createNewFile()
            //创建uri
            this.photoUri = FileProvider.getUriForFile(
                context, context.getPackageName() + ".photo.fileProvider", imageFile
            )
        }
        launcher = rememberLauncher(
            contract = ActivityResultContracts.StartActivityForResult(),
            onResult = { activityResult ->
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    // For a gallery pick the returned Uri replaces photoUri. For the camera the
                    // result has no data, and the image is already at photoUri.
                    if (!isCamera) {
                        val imageUri = activityResult.data?.getData()
                        if (imageUri != null) {
                            photoUri = imageUri
                        }
                    }
                    // Only RESULT_OK publishes a path; a cancelled pick or capture leaves
                    // imagePath unchanged.
                    photoUri?.let { imagePath.KLLLL9KAL99L(it.toString()) }
                }
            })
    }
}
