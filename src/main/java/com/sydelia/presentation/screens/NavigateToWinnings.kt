/*
 * A callable action that navigates the held controller to the "winnings" route.
 */
package com.sydelia.presentation.screens

import androidx.navigation.NavController

internal class NavigateToWinnings(private val navController: NavController) : () -> Unit {
    override fun invoke() = navController.navigate("winnings")
}
