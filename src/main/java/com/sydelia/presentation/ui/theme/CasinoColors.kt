/*
 * Fixed colors that Theme.kt maps into the Material color scheme and that screens also use
 * directly.
 */
package com.sydelia.presentation.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * The app's palette: deep purple surfaces with gold accents.
 */
object CasinoColors {
    val Primary = Color(0xFF4A148C)
    val PrimaryDark = Color(0xFF240A45)
    val Accent = Color(0xFFFFC107)
    val AccentDark = Color(0xFFC79100)
    /**
     * onBackground and primaryText hold the same white.
     */
    val onBackground = Color(0xFFFFFFFF)
    val primaryText = Color(0xFFFFFFFF)
    val success = Color(0xFF2E7D32)
    val error = Color(0xFFD32F2F)
}
