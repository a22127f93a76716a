/*
 * Returns a click handler that navigates to the "withdraw" route when invoked.
 */
package com.sydelia.presentation.screens

import androidx.navigation.NavController

internal fun NavigateWithdrawAction(
    navController: NavController
): () -> Unit { return { navController.navigate("withdraw") } }
