/*
 * Holds the four routes that MainActivity and AppNavHost both refer to as constants.
 */
package com.sydelia.presentation.navigation

sealed class Screen(val route: String) {
    data object Language : Screen("language")
    data object Register : Screen("register")
    data object Login : Screen("login")
    data object Markets : Screen("markets")
}
