/*
 * Registration form that keeps the typed fields, a loading flag and a snackbar host as remembered
 * state. It hands all of them, with the screen's coroutine scope, the view model and the
 * navigation controller, to RegisterClickHandler. The small helpers below are how that state is
 * read and written from outside the composable. Usernames and phone numbers are read trimmed and
 * passwords exactly as typed. The three snackbar messages suspend until shown and dismissed.
 */
package com.sydelia.presentation.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.sydelia.R
import com.sydelia.presentation.ui.theme.CasinoColors
import com.sydelia.presentation.viewmodel.AuthViewModel

@Composable
fun RegisterScreen(navController: NavController, viewModel: AuthViewModel = hiltViewModel()) {
    // remember keeps these values across recompositions only, so a configuration change such as
    // rotation starts every field empty again.
    val username = remember { mutableStateOf("") }
    val phone = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val confirmPassword = remember { mutableStateOf("") }
    // The Register button is disabled while this is true, and setIsLoadingValue below is the way
    // to change it from the handler's side.
    val isLoading = remember { mutableStateOf(false) }
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()

    AuthForm(stringResource(R.string.register), snackbarHostState) {
        AuthField(username, stringResource(R.string.username))
        AuthField(phone, stringResource(R.string.mobile_number), keyboardType = KeyboardType.Phone)
        AuthField(password, stringResource(R.string.password), password = true)
        AuthField(confirmPassword, stringResource(R.string.confirm_password), password = true)
        // The handler receives every field, the snackbar host, the view model and the navigation
        // controller, so this composable holds no submit logic of its own.
        Button(
            onClick = RegisterClickHandler(
                scope, username, phone, password, snackbarHostState, confirmPassword, isLoading, viewModel, navController
            ),
            enabled = !isLoadingValue(isLoading),
            modifier = Modifier.fillMaxWidth().height(52.dp),
            colors = ButtonDefaults.buttonColors(containerColor = CasinoColors.Primary)
        ) {
            LoadingOrRegisterLabel(isLoading)
        }
        TextButton(onClick = NavigateToLoginAction(navController)) {
            Text(stringResource(R.string.have_account_login), color = CasinoColors.Accent)
        }
    }
}

/**
 * Leading and trailing spaces are removed, so "  ab " is read as "ab", and a field of only spaces
 * reads as empty.
 */
internal fun usernameValue(state: MutableState<String>): String = state.value.trim()

internal fun phoneValue(state: MutableState<String>): String = state.value.trim()

/**
 * Passwords are not trimmed, so a trailing space stays part of the value.
 */
internal fun passwordValue(state: MutableState<String>): String = state.value

internal fun confirmPasswordValue(state: MutableState<String>): String = state.value

internal fun isLoadingValue(state: MutableState<Boolean>): Boolean = state.value

internal fun setIsLoadingValue(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * showSnackbar suspends until the snackbar is dismissed or times out, so these must run inside a
 * coroutine, such as one from the screen's scope.
 */
internal suspend fun fillAllFieldsSnackbar(host: SnackbarHostState) {
    host.showSnackbar("Please fill in all fields")
}

internal suspend fun passwordMismatchSnackbar(host: SnackbarHostState) {
    host.showSnackbar("Passwords do not match")
}

internal suspend fun passwordTooShortSnackbar(host: SnackbarHostState) {
    host.showSnackbar("Password must be at least 6 characters")
}
