/*
 * Click action that hides the success dialog by setting the shared showSuccessDialog state to
 * false.
 */
package com.sydelia.presentation.screens

import androidx.compose.runtime.MutableState

internal class HideSuccessDialogAction(
    private val showSuccessDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        setShowSuccessDialog(showSuccessDialog, false)
    }
}
