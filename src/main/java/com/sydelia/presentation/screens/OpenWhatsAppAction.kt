/*
 * Returns a click handler that opens a wa.me link for the configured number through an ACTION_VIEW
 * intent.
 */
package com.sydelia.presentation.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.State

import com.sydelia.presentation.viewmodel.MarketUiState

internal fun OpenWhatsAppAction(
    context: Context,
    uiState: State<MarketUiState>
): () -> Unit {
    // Reads uiState at click time, so the latest number is used rather than the one present when
    // the handler was created.
    return {
            // Open WhatsApp with the configured phone number
            val whatsappUrl = "https://wa.me/${uiState.value.whatsappNumber}"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(whatsappUrl))
            context.startActivity(intent)
        }
}
