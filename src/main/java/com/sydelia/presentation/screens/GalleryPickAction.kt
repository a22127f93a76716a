/*
 * Closes the image-source dialog, then opens an image picker directly on Android 13 and newer, or
 * first requests storage read permission on older versions.
 */
package com.sydelia.presentation.screens

import android.Manifest
import android.net.Uri
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState

internal class GalleryPickAction(
    private val galleryLauncher: ManagedActivityResultLauncher<String, Uri?>,

    private val storagePermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,

    private val showImageSourceDialogState: MutableState<Boolean>

) : () -> Unit {

    override fun invoke() {

        setShowImageSourceDialog(showImageSourceDialogState, false)

        // Below API 33 (TIRAMISU) the picker is not launched here; only the permission request is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            galleryLauncher.launch("image/*")
        } else {

            storagePermissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }
}
