/*
 * Wraps language confirmation as a no-argument callback: each invocation launches a coroutine in
 * the given scope that runs confirmLanguage with the stored view model, context, first-time flag,
 * navigation controller and selection state.
 */
package com.sydelia.presentation.screens

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

import com.sydelia.presentation.viewmodel.AuthViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ConfirmLanguageAction(
    private val scope: CoroutineScope,
    private val viewModel: AuthViewModel,
    private val context: Context,
    private val isFirstTime: Boolean,
    private val navController: NavController,
    private val selectedLanguage: MutableState<Language>
) : () -> Unit {
    override fun invoke() {
        // Launching lets a plain click callback run the suspending confirmation; the language used
        // is whatever the state holds when it runs.
        scope.launch {
            confirmLanguage(
                viewModel = viewModel,
                context = context,
                isFirstTime = isFirstTime,
                navController = navController,
                selectedLanguage = selectedLanguage
            )
        }
    }
}
