/*
 * Callback that only sets the image-source dialog's shown state to false, leaving all other state
 * untouched.
 */
package com.sydelia.presentation.screens

import androidx.compose.runtime.MutableState

internal class HideImageSourceDialogAction(
    private val showImageSourceDialogState: MutableState<Boolean>

) : () -> Unit {

    override fun invoke() {

        setShowImageSourceDialog(showImageSourceDialogState, false)
    }
}
