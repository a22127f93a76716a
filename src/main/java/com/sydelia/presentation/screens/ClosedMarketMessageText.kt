/*
 * Shows the closed-market message as centred, white, 16 sp full-width text, filling the
 * market_closed_message string resource with the current market name.
 */
package com.sydelia.presentation.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.sydelia.R

internal class ClosedMarketMessageText(private val closedMarketName: MutableState<String>) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Reading closedMarketName.value during composition makes this text recompose whenever the
        // shared name state changes.
        Text(text = stringResource(R.string.market_closed_message, closedMarketName.value), modifier = Modifier.fillMaxWidth(), color = Color.White, fontSize = 16.sp, textAlign = TextAlign.Center)
    }
}
