/*
 * A callable action that sends the given controller to the "wallet" route.
 */
package com.sydelia.presentation.screens

import androidx.navigation.NavController

internal class NavigateToWallet(private val navController: NavController) : () -> Unit {
    override fun invoke() = navController.navigate("wallet")
}
