/*
 * Renders a full-width OK button, inset 16 dp on each side. Clicking it sets the shared
 * closed-market dialog flag to false through ClosedMarketDialogDismiss.
 */
package com.sydelia.presentation.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydelia.presentation.ui.theme.CasinoColors

internal class ClosedMarketButton(private val showClosedMarketDialog: MutableState<Boolean>) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // buttonColors takes the container colour first and the content colour second, so Accent
        // fills the button and Primary colours the OK text.
        val colors = ButtonDefaults.buttonColors(CasinoColors.Accent, CasinoColors.Primary)
        val modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)
        // remember has no key, so the callback built on first composition is reused and stays
        // bound to that first MutableState.
        val onClick = remember {
            ClosedMarketDialogDismiss(
                showClosedMarketDialog
            )
        }
        Button(onClick = onClick, modifier = modifier, colors = colors, content = { Text("OK") })
    }
}
