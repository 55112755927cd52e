/*
 * Reuses CameraTranslateActivity with isCamera set to false and supplies the photo-taking action.
 * It picks the image-read permission by API level and remembers that permission's state. It also
 * creates a permission launcher that calls showPhoto once the permission is granted. All of these
 * go to one of two actions, chosen by mode.
 */
package com.alvolor.ui.activity

import android.Manifest
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui.callbacks.PhotoTranslateGalleryAction
import app.ui.callbacks.PhotoTranslateGalleryFallbackAction
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import kotlin.jvm.internal.Ref

/**
 * Photo translation: the camera screen with a photo from the gallery, after the permission to
 * read images (READ_MEDIA_IMAGES from API 33, READ_EXTERNAL_STORAGE before).
 */
class PhotoTranslateActivity : CameraTranslateActivity() {

    override val isCamera = false

    @OptIn(ExperimentalPermissionsApi::class)
    @Composable
    override fun takePhotoAction(mode: Int): () -> Unit {
        // remember keeps one Ref across recompositions, so both actions receive the same object
        // holding the permission chosen here.
        val permission = remember {
            Ref.ObjectRef<String>().apply {
                element = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE
            }
        }
        val permState = rememberPermissionState(permission.element)
        val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) showPhoto()
        }
        // Mode 0 gets PhotoTranslateGalleryAction; every other mode, not only 1, gets the fallback
        // action.
        return if (mode == 0) PhotoTranslateGalleryAction(permState, launcher, permission, this)
        else PhotoTranslateGalleryFallbackAction(permState, launcher, permission, this)
    }
}
