/*
 * Removes the profile picture: closes the image-source dialog, clears the displayed bitmap, then
 * deletes the stored image.
 */
package com.sydelia.presentation.screens

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState

internal class RemoveProfileImageAction(
    private val context: Context,

    private val showImageSourceDialogState: MutableState<Boolean>,

    private val profileImageBitmapState: MutableState<Bitmap?>

) : () -> Unit {

    override fun invoke() {

        setShowImageSourceDialog(showImageSourceDialogState, false)

        setProfileImageBitmap(profileImageBitmapState, null)

        // The context is used only for this storage deletion.
        deleteProfileImageFromStorage(context)
    }
}
