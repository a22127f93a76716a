/*
 * Draws the wallet icon in the accent color, sized by the available width and kept smaller than
 * the menu icon at every breakpoint.
 */
package com.sydelia.presentation.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalance
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.sydelia.presentation.ui.theme.CasinoColors

@Composable
internal fun WalletIcon(maxWidthValue: Dp) {
    // Widths below 360.dp give 16.dp, widths below 600.dp give 18.dp, and anything wider gives
    // 20.dp. For example, a width of 480.dp falls in the middle band.
    val iconSize = when {
        maxWidthValue < 360.dp -> 16.dp
        maxWidthValue < 600.dp -> 18.dp
        else -> 20.dp
    }
    Icon(
        imageVector = Icons.Default.AccountBalance,
        contentDescription = "Wallet",
        modifier = Modifier.size(iconSize),
        tint = CasinoColors.Accent
    )
}
