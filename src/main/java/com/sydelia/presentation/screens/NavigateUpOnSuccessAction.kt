/*
 * Dismiss action for the success dialog. It hides the dialog state first, then navigates up one
 * level in the back stack.
 */
package com.sydelia.presentation.screens

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

internal class NavigateUpOnSuccessAction(
    private val navController: NavController,
    private val showSuccessDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        setShowSuccessDialog(showSuccessDialog, false)
        navController.navigateUp()
    }
}
