/*
 * Saves the chosen language code, applies it as the locale when given an Activity, then navigates
 * onward while clearing the language screen from the back stack.
 */
package com.sydelia.presentation.screens

import android.app.Activity
import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

import com.sydelia.presentation.navigation.Screen
import com.sydelia.presentation.viewmodel.AuthViewModel
import com.sydelia.utils.LocaleManager

internal suspend fun confirmLanguage(
    viewModel: AuthViewModel,
    context: Context,
    isFirstTime: Boolean,
    navController: NavController,
    selectedLanguage: MutableState<Language>
) {
    viewModel.saveLanguage(selectedLanguage.value.code)

    // Other context types skip the locale change, though the language is still saved.
    if (context is Activity) {
        LocaleManager.applyLocale(context, selectedLanguage.value.code)
    }

    // First-time users go to registration, everyone else to login.
    val destination = if (isFirstTime) Screen.Register.route else Screen.Login.route

    navController.navigate(destination, LanguageNavOptions)
}
