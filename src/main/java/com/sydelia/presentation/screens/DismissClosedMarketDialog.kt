/*
 * Callable that hides the closed-market dialog by setting its shared visibility state to false.
 */
package com.sydelia.presentation.screens

import androidx.compose.runtime.MutableState

internal class DismissClosedMarketDialog(
    private val showClosedMarketDialog: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        showClosedMarketDialog.value = false
    }
}
