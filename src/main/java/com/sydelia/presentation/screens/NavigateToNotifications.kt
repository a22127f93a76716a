/*
 * A callable action that navigates the held controller to the "notifications" route.
 */
package com.sydelia.presentation.screens

import androidx.navigation.NavController

internal class NavigateToNotifications(private val navController: NavController) : () -> Unit {
    override fun invoke() = navController.navigate("notifications")
}
