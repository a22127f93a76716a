/*
 * Returns a click handler that navigates to the "add-money" route when invoked.
 */
package com.sydelia.presentation.screens

import androidx.navigation.NavController

internal fun NavigateAddMoneyAction(
    navController: NavController
): () -> Unit { return { navController.navigate("add-money") } }
