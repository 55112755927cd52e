package app.ui.callbacks

import android.content.Intent
import app.registry.PermissionUtils
import com.alvolor.ui.activity.CameraTranslateActivity
import com.alvolor.ui.activity.PhotoShowActivity
import launcher.ResultLauncher
import permission.PermissionHolder

/**
 * Both mode branches behave the same: request camera permission, or open the photo screen if it is
 * already granted.
 */
class CameraPermissionAction(
    private val permState: PermissionHolder,
    private val cameraLauncher:  ResultLauncher,
    private val activity:        CameraTranslateActivity,
    private val mode: Int
) : () -> Unit {
    override operator fun invoke() {
        when (mode) {
            0 -> {
                if (!PermissionUtils.isGranted(permState.getStatus())) {
                    // Passes the permission string, so cameraLauncher is expected to be a
                    // permission-request launcher.
                    cameraLauncher.launch("android.permission.CAMERA")
                } else {
                    // "is_camera" true marks the image source as the camera for PhotoShowActivity.
                    activity.photoShowLauncher.launch(Intent(activity, PhotoShowActivity::class.java).apply { putExtra("is_camera", true) })
                }
            }
            else -> {
                if (!PermissionUtils.isGranted(permState.getStatus())) {
                    cameraLauncher.launch("android.permission.CAMERA")
                } else {
                    activity.photoShowLauncher.launch(Intent(activity, PhotoShowActivity::class.java).apply { putExtra("is_camera", true) })
                }
            }
        }
    }
}
