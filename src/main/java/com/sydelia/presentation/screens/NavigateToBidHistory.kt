/*
 * A callable action that navigates the given controller to the "bid-history" route.
 */
package com.sydelia.presentation.screens

import androidx.navigation.NavController

internal class NavigateToBidHistory(private val navController: NavController) : () -> Unit {
    override fun invoke() = navController.navigate("bid-history")
}
