/*
 * A callable action that sends the given controller to the "chatbot" route.
 */
package com.sydelia.presentation.screens

import androidx.navigation.NavController

internal class NavigateToChatbot(private val navController: NavController) : () -> Unit {
    override fun invoke() = navController.navigate("chatbot")
}
