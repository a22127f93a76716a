/*
 * Hides the exit dialog on dismiss by setting its shared flag to false.
 */
package com.sydelia.presentation.screens

import androidx.compose.runtime.MutableState

internal class ExitDialogDismiss(private val showExitDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() { showExitDialog.value = false }
}
