/*
 * Handles a tap to pick a photo. If permission is missing, it launches the gallery launcher with
 * the string held in the shared Ref. Otherwise it opens the photo show screen with is_camera false
 * and awaits the result through the activity's launcher.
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
class PhotoTranslateGalleryAction(
    private val permState: PermissionState,
    private val galleryLauncher:  ActivityResultLauncher<String>,
    private val ambiguousUri:    Ref.ObjectRef<String>,
    private val activity:        PhotoTranslateActivity
) : () -> Unit {
    override operator fun invoke() {
        if (!permState.status.isGranted) {
            galleryLauncher.launch(ambiguousUri.element)
        } else {
            activity.photoShowLauncher.launch(Intent(activity, PhotoShowActivity::class.java).apply { putExtra("is_camera", false) })
        }
    }
}
