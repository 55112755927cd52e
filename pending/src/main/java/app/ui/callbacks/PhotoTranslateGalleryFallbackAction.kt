package app.ui.callbacks

import android.content.Intent
import app.registry.PermissionUtils
import com.alvolor.ui.activity.PhotoShowActivity
import com.alvolor.ui.activity.PhotoTranslateActivity
import kotlin.jvm.internal.Ref
import launcher.ResultLauncher
import permission.PermissionHolder

/**
 * Same behaviour as PhotoTranslateGalleryAction; keep the two in step when either changes.
 */
class PhotoTranslateGalleryFallbackAction(
    private val permState: PermissionHolder,
    private val galleryLauncher:  ResultLauncher,
    private val ambiguousUri:    Ref.ObjectRef<Any?>,
    private val activity:        PhotoTranslateActivity
) : () -> Unit {
    override operator fun invoke() {
        // Without permission the launcher gets ambiguousUri.element, read at click time, so later
        // writes to the ref take effect.
        if (!PermissionUtils.isGranted(permState.getStatus())) {
            galleryLauncher.launch(ambiguousUri.element)
        } else {
            activity.photoShowLauncher.launch(Intent(activity, PhotoShowActivity::class.java).apply { putExtra("is_camera", false) })
        }
    }
}
