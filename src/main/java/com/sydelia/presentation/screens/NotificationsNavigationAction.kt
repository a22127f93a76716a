/*
 * Hides the test dialog and then sends the held NavController to the "notifications" route,
 * clearing the flag before navigation starts.
 */
package com.sydelia.presentation.screens

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

internal class NotificationsNavigationAction(
    private val navController: NavController,
    private val showTestDialog: MutableState<Boolean>,
) : () -> Unit {
    override operator fun invoke() {
        showTestDialog.value = false
        navController.navigate("notifications")
    }
}
