/*
 * Cancel handler for the exit dialog that sets its shared show flag to false.
 */
package com.sydelia.presentation.screens

import androidx.compose.runtime.MutableState

internal class ExitDialogCancel(private val showExitDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() { showExitDialog.value = false }
}
