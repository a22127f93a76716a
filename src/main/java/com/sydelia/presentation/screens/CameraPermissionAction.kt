/*
 * Acts as a no-argument click callback that closes the image-source dialog, then asks for camera
 * permission.
 */
package com.sydelia.presentation.screens

import android.Manifest
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState

internal class CameraPermissionAction(
    private val cameraPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,

    private val showImageSourceDialogState: MutableState<Boolean>

) : () -> Unit {

    override fun invoke() {

        setShowImageSourceDialog(showImageSourceDialogState, false)

        // The Boolean result of this request goes to the launcher's own callback, not to this
        // class.
        cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
    }
}
