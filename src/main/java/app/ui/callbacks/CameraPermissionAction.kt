/*
 * Handles a tap meant to open the camera. Without camera permission it asks for it through the
 * supplied launcher. Once permission is granted, it opens the photo show screen and expects a
 * result back through the activity's launcher. Both mode values behave the same.
 */
package app.ui.callbacks

import android.content.Intent
import com.alvolor.ui.activity.CameraTranslateActivity
import com.alvolor.ui.activity.PhotoShowActivity
import androidx.activity.result.ActivityResultLauncher
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted

@OptIn(ExperimentalPermissionsApi::class)
class CameraPermissionAction(
    private val permState: PermissionState,
    private val cameraLauncher:  ActivityResultLauncher<String>,
    private val activity:        CameraTranslateActivity,
    private val mode: Int
) : () -> Unit {
    override operator fun invoke() {
        when (mode) {
            0 -> {
                if (!permState.status.isGranted) {
                    // This tap only requests permission and does not open the photo screen.
                    cameraLauncher.launch("android.permission.CAMERA")
                } else {
                    // The extra is_camera is set to true here, while the two gallery actions set
                    // it to false.
                    activity.photoShowLauncher.launch(Intent(activity, PhotoShowActivity::class.java).apply { putExtra("is_camera", true) })
                }
            }
            else -> {
                if (!permState.status.isGranted) {
                    cameraLauncher.launch("android.permission.CAMERA")
                } else {
                    activity.photoShowLauncher.launch(Intent(activity, PhotoShowActivity::class.java).apply { putExtra("is_camera", true) })
                }
            }
        }
    }
}
