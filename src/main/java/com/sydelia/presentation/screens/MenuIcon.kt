/*
 * Draws the menu icon in the accent color, sized by the available width so it scales across screen
 * classes.
 */
package com.sydelia.presentation.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.sydelia.presentation.ui.theme.CasinoColors

@Composable
internal fun MenuIcon(maxWidthValue: Dp) {
    // Each breakpoint is an exclusive upper bound. A width of 359.dp gives 22.dp, exactly 360.dp
    // gives 24.dp, and 600.dp or wider gives 28.dp.
    val iconSize = when {
        maxWidthValue < 360.dp -> 22.dp
        maxWidthValue < 600.dp -> 24.dp
        else -> 28.dp
    }
    Icon(
        imageVector = Icons.Default.Menu,
        contentDescription = "Menu",
        modifier = Modifier.size(iconSize),
        tint = CasinoColors.Accent
    )
}
