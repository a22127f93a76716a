/*
 * Asks the held NavController to navigate up when invoked; the returned flag is ignored.
 */
package com.sydelia.presentation.screens

import androidx.navigation.NavController

internal class NavigateUpAction(private val navController: NavController) : () -> Unit {
    override operator fun invoke() {
        navController.navigateUp()
    }
}
