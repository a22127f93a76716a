/*
 * Handles a register press as a no-argument function over shared Compose state holders. It checks
 * the fields, sets loading on, calls the view model's register with a result callback, and goes to
 * the markets screen on success. Every failure path shows a snackbar, each in its own coroutine on
 * the given scope.
 */
package com.sydelia.presentation.screens

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

import com.sydelia.presentation.navigation.Screen
import com.sydelia.presentation.viewmodel.AuthViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class RegisterClickHandler(
    private val scope: CoroutineScope,
    private val username: MutableState<String>,
    private val phone: MutableState<String>,
    private val password: MutableState<String>,
    private val snackbarHostState: SnackbarHostState,
    private val confirmPassword: MutableState<String>,
    private val isLoading: MutableState<Boolean>,
    private val viewModel: AuthViewModel,
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        // Only username, phone and password are checked for blank here. A blank confirm password
        // is still caught by the mismatch check below.
        if (usernameValue(username).isNotBlank() && phoneValue(phone)
                .isNotBlank() && passwordValue(password).isNotBlank()
        ) {
            if (passwordValue(password) != confirmPasswordValue(confirmPassword)) {
                scope.launch { passwordMismatchSnackbar(snackbarHostState) }
                return
            }
            // Length is checked only after the match check, so a matching "abc12" (5 characters)
            // reaches this branch and gets the too-short snackbar.
            if (passwordValue(password).length < 6) {
                scope.launch { passwordTooShortSnackbar(snackbarHostState) }
                return
            }
            // Loading is turned on before the coroutine starts, so the label switches to the
            // spinner at once.
            setIsLoadingValue(isLoading, true)
            scope.launch {
                try {
                    viewModel.register(
                        usernameValue(username),
                        phoneValue(phone),
                        "",
                        passwordValue(password)
                    ) { success, message ->
                        if (success) {
                            // popUpTo with inclusive removes the register screen from the back
                            // stack, so pressing back from markets does not return to it.
                            scope.launch { viewModel.setFirstTimeDone() }
                            navController.navigate(Screen.Markets.route) {
                                popUpTo(Screen.Register.route) { inclusive = true }
                            }
                        } else {
                            // The failure message from the view model is shown as given.
                            scope.launch { snackbarHostState.showSnackbar(message) }
                        }
                    }
                } catch (e: Exception) {
                    // The snackbar runs in a separate coroutine because showSnackbar suspends
                    // until it is dismissed. Without this, the finally block would wait for the
                    // user before clearing loading.
                    scope.launch {
                        snackbarHostState.showSnackbar("Registration failed: ${e.message}")
                    }
                } finally {
                    // This resets loading on both the normal and the exception path once the
                    // register call returns.
                    setIsLoadingValue(isLoading, false)
                }
            }
        } else {
            // This branch runs when any of the three required fields is blank.
            scope.launch { fillAllFieldsSnackbar(snackbarHostState) }
        }
    }
}
