/*
 * Wraps a NavController as a plain no-argument function that navigates to the login route when
 * called.
 */
package com.sydelia.presentation.screens

import androidx.navigation.NavController

import com.sydelia.presentation.navigation.Screen

internal class NavigateToLoginAction(
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        navController.navigate(Screen.Login.route)
    }
}
