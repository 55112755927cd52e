package app.ui.callbacks

import android.content.Intent
import app.registry.PermissionUtils
import com.alvolor.ui.activity.PhotoShowActivity
import com.alvolor.ui.activity.PhotoTranslateActivity
import kotlin.jvm.internal.Ref
import launcher.ResultLauncher
import permission.PermissionHolder

/**
 * Picks the gallery route from the permission status, so callers need not check it themselves.
 */
class PhotoTranslateGalleryAction(
    private val permState: PermissionHolder,
    private val galleryLauncher:  ResultLauncher,
    private val ambiguousUri:    Ref.ObjectRef<Any?>,
    private val activity:        PhotoTranslateActivity
) : () -> Unit {
    override operator fun invoke() {
        // When permission is not granted, the stored value is handed to galleryLauncher instead of
        // opening PhotoShowActivity.
        if (!PermissionUtils.isGranted(permState.getStatus())) {
            galleryLauncher.launch(ambiguousUri.element)
        } else {
            // "is_camera" false tells PhotoShowActivity the image comes from the gallery.
            activity.photoShowLauncher.launch(Intent(activity, PhotoShowActivity::class.java).apply { putExtra("is_camera", false) })
        }
    }
}
