/*
 * Behaves like the gallery action. When permission is missing, it launches the gallery launcher
 * with the current Ref string. When permission is granted, it opens the photo show screen with
 * is_camera false.
 */
package app.ui.callbacks

import android.content.Intent
import com.alvolor.ui.activity.PhotoShowActivity
import com.alvolor.ui.activity.PhotoTranslateActivity
import kotlin.jvm.internal.Ref
import androidx.activity.result.ActivityResultLauncher
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted

@OptIn(ExperimentalPermissionsApi::class)
class PhotoTranslateGalleryFallbackAction(
    private val permState: PermissionState,
    private val galleryLauncher:  ActivityResultLauncher<String>,
    private val ambiguousUri:    Ref.ObjectRef<String>,
    private val activity:        PhotoTranslateActivity
) : () -> Unit {
    override operator fun invoke() {
        if (!permState.status.isGranted) {
            // ambiguousUri.element is read on each tap, so whatever value was written to the Ref
            // after construction is the one that gets launched.
            galleryLauncher.launch(ambiguousUri.element)
        } else {
            activity.photoShowLauncher.launch(Intent(activity, PhotoShowActivity::class.java).apply { putExtra("is_camera", false) })
        }
    }
}
