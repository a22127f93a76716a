/*
 * Draws the filled notifications icon, tinted with the accent colour and sized from the width
 * passed in.
 */
package com.sydelia.presentation.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sydelia.presentation.ui.theme.CasinoColors

internal class NotificationIcon(private val maxWidthValue: Dp) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Width thresholds pick the size: below 360 dp gives 20 dp, 360 up to under 600 dp gives
        // 22 dp, and 600 dp or more gives 24 dp. For example, 480 dp yields 22 dp.
        val iconSize = if (maxWidthValue < 360.dp) 20.dp else if (maxWidthValue < 600.dp) 22.dp else 24.dp
        Icon(imageVector = Icons.Default.Notifications, contentDescription = "Notifications", modifier = Modifier.size(iconSize), tint = CasinoColors.Accent)
    }
}
