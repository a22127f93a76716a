/*
 * Renders the login form inside AuthForm plus a forgot-password dialog, with one snackbar host for
 * all messages. Login first checks for blank fields, then sets a loading flag that disables the
 * button and swaps its label for a spinner. It then calls the view model and, from the callback,
 * either navigates to the markets or shows the failure text. Forgot password collects a mobile
 * number in a dialog and shows the view model's result text.
 */
package com.sydelia.presentation.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.sydelia.R
import com.sydelia.presentation.navigation.Screen
import com.sydelia.presentation.ui.theme.CasinoColors
import com.sydelia.presentation.viewmodel.AuthViewModel
import kotlinx.coroutines.launch

@Composable
fun LoginScreen(navController: NavController, viewModel: AuthViewModel = hiltViewModel()) {
    val username = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val isLoading = remember { mutableStateOf(false) }
    val showForgotPassword = remember { mutableStateOf(false) }
    // Remembered here rather than inside the dialog, so the typed number survives closing and
    // reopening it.
    val mobile = remember { mutableStateOf("") }
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()

    AuthForm(stringResource(R.string.login), snackbarHostState) {
        AuthField(username, stringResource(R.string.username))
        AuthField(password, stringResource(R.string.password), password = true)
        Button(
            onClick = {
                if (usernameValue(username).isBlank() || passwordValue(password).isBlank()) {
                    scope.launch { fillAllFieldsSnackbar(snackbarHostState) }
                    return@Button
                }
                setIsLoadingValue(isLoading, true)
                scope.launch {
                    viewModel.login(usernameValue(username), passwordValue(password)) { success, message ->
                        if (success) {
                            // First-time completion is launched separately, so navigation does not
                            // wait for it; NavigateWithPopUpToStart governs what stays on the back
                            // stack.
                            scope.launch { viewModel.setFirstTimeDone() }
                            navController.navigate(Screen.Markets.route, NavigateWithPopUpToStart)
                        } else {
                            scope.launch { snackbarHostState.showSnackbar(message) }
                        }
                    }
                    // Runs once viewModel.login returns, whatever the callback did.
                    setIsLoadingValue(isLoading, false)
                }
            },
            enabled = !isLoadingValue(isLoading),
            modifier = Modifier.fillMaxWidth().height(52.dp),
            colors = ButtonDefaults.buttonColors(containerColor = CasinoColors.Primary)
        ) {
            // While loading, the button shows only a spinner in place of its label.
            if (isLoadingValue(isLoading)) {
                CircularProgressIndicator(color = Color.White)
            } else {
                Text(stringResource(R.string.login), color = Color.White)
            }
        }
        TextButton(onClick = { showForgotPassword.value = true }) {
            Text(stringResource(R.string.forgot_password), color = CasinoColors.Accent)
        }
        TextButton(onClick = { navController.navigate(Screen.Register.route) }) {
            Text(stringResource(R.string.no_account_register), color = CasinoColors.Accent)
        }
    }

    if (showForgotPassword.value) {
        AlertDialog(
            onDismissRequest = { showForgotPassword.value = false },
            title = { Text(stringResource(R.string.forgot_password)) },
            text = { AuthField(mobile, stringResource(R.string.mobile_number), keyboardType = KeyboardType.Phone) },
            confirmButton = {
                Button(onClick = {
                    showForgotPassword.value = false
                    scope.launch {
                        val result = viewModel.forgotPassword(phoneValue(mobile))
                        // A failure without a message falls back to a fixed text.
                        snackbarHostState.showSnackbar(result.getOrElse { it.message ?: "Password reset failed" })
                    }
                }) { Text(stringResource(R.string.send)) }
            },
            dismissButton = {
                TextButton(onClick = { showForgotPassword.value = false }) { Text(stringResource(R.string.cancel)) }
            }
        )
    }
}
