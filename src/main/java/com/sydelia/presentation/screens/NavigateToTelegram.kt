/*
 * A callable action that navigates the given controller to the "telegram" route.
 */
package com.sydelia.presentation.screens

import androidx.navigation.NavController

internal class NavigateToTelegram(private val navController: NavController) : () -> Unit {
    override fun invoke() = navController.navigate("telegram")
}
