/*
 * Wraps content in a Material 3 theme built from the dark color scheme below, so every screen
 * inside SydeliaTheme takes these colors.
 */
package com.sydelia.presentation.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable

/**
 * Built once at file level. Background and surface share PrimaryDark, and content on the Accent
 * secondary is drawn in PrimaryDark.
 */
private val colorScheme = darkColorScheme(
    primary = CasinoColors.Primary,
    onPrimary = CasinoColors.onBackground,
    secondary = CasinoColors.Accent,
    onSecondary = CasinoColors.PrimaryDark,
    background = CasinoColors.PrimaryDark,
    onBackground = CasinoColors.onBackground,
    surface = CasinoColors.PrimaryDark,
    onSurface = CasinoColors.onBackground,
    error = CasinoColors.error
)

@Composable
fun SydeliaTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = colorScheme, content = content)
}
