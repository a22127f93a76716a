/*
 * Click action that hides the error dialog by setting the shared showErrorDialog state to false.
 */
package com.sydelia.presentation.screens

import androidx.compose.runtime.MutableState

internal class HideErrorDialogAction(
    private val showErrorDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        setShowErrorDialog(showErrorDialog, false)
    }
}
