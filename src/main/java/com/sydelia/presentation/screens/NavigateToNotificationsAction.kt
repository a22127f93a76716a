/*
 * Callback that pushes the "notifications" route onto the back stack of the given controller.
 */
package com.sydelia.presentation.screens

import androidx.navigation.NavController

internal class NavigateToNotificationsAction(
    private val navController: NavController

) : () -> Unit {

    override fun invoke() {

        navController.navigate("notifications")
    }
}
