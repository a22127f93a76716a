/*
 * Click handler that hides the closed-market dialog by setting the shared flag to false.
 */
package com.sydelia.presentation.screens

import androidx.compose.runtime.MutableState

internal class ClosedMarketDialogDismiss(private val showClosedMarketDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() { showClosedMarketDialog.value = false }
}
