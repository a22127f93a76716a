/*
 * Callback that opens the change-password dialog by setting its shown state to true; nothing here
 * closes it.
 */
package com.sydelia.presentation.screens

import androidx.compose.runtime.MutableState

internal class ShowChangePasswordAction(
    private val showChangePasswordDialogState: MutableState<Boolean>

) : () -> Unit {

    override fun invoke() {

        setShowChangePasswordDialog(showChangePasswordDialogState, true)
    }
}
