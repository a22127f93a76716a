/*
 * Hides the test dialog by writing false to its shared Compose state flag.
 */
package com.sydelia.presentation.screens

import androidx.compose.runtime.MutableState

internal class DismissTestDialogAction(
    private val showTestDialog: MutableState<Boolean>,
) : () -> Unit {
    override operator fun invoke() {
        showTestDialog.value = false
    }
}
