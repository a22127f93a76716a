/*
 * Hides the push test dialog by writing false to its shared Compose state flag.
 */
package com.sydelia.presentation.screens

import androidx.compose.runtime.MutableState

internal class DismissPushTestDialogAction(
    private val showPushTestDialog: MutableState<Boolean>,
) : () -> Unit {
    override operator fun invoke() {
        showPushTestDialog.value = false
    }
}
