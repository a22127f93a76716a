/*
 * Supplies the shared frame and text field used by the sign-in and account forms. The frame is a
 * scrolling dark column inside a Scaffold that hosts snackbars. The field is a single-line
 * outlined input bound directly to a MutableState. Callers own both the field states and the
 * SnackbarHostState. Every keystroke is written straight back into the state, so trimming and
 * validation are left to whoever reads it.
 */
package com.sydelia.presentation.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydelia.presentation.ui.theme.CasinoColors

/** The frame of the sign-in screens: a title, the form's content and a snackbar host. */
@Composable
internal fun AuthForm(title: String, snackbarHostState: SnackbarHostState, content: @Composable ColumnScope.() -> Unit) {
    // The Scaffold padding is applied outside the scroll, so content scrolls only within the space
    // left for bars; the 24 dp padding is inside the scroll and moves with the content.
    Scaffold(
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = CasinoColors.PrimaryDark
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).background(CasinoColors.PrimaryDark)
                .verticalScroll(rememberScrollState()).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(title, color = CasinoColors.Accent, fontSize = 28.sp, fontWeight = FontWeight.Bold)
            // Runs in the Column's scope, so callers can use column modifiers such as weight, and
            // their children get the 12 dp spacing.
            content()
        }
    }
}

@Composable
internal fun AuthField(
    state: MutableState<String>,
    label: String,
    password: Boolean = false,
    keyboardType: KeyboardType = KeyboardType.Text
) {
    // password both masks the text and forces the Password keyboard, overriding keyboardType;
    // password = true with KeyboardType.Phone still gives a password keyboard.
    OutlinedTextField(
        value = state.value,
        onValueChange = { state.value = it },
        label = { Text(label) },
        singleLine = true,
        visualTransformation = if (password) PasswordVisualTransformation() else VisualTransformation.None,
        keyboardOptions = KeyboardOptions(keyboardType = if (password) KeyboardType.Password else keyboardType),
        colors = OutlinedTextFieldDefaults.colors(
            focusedBorderColor = CasinoColors.Accent,
            unfocusedBorderColor = CasinoColors.onBackground,
            focusedLabelColor = CasinoColors.Accent,
            unfocusedLabelColor = CasinoColors.onBackground,
            focusedTextColor = CasinoColors.onBackground,
            unfocusedTextColor = CasinoColors.onBackground
        ),
        modifier = Modifier.fillMaxWidth()
    )
}
