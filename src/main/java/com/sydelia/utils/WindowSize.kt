/*
 * Maps the current screen width to three size classes and picks one of three Dp values per class;
 * getSpacing makes the same choice as getPadding under another name.
 */
package com.sydelia.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp

enum class WindowSizeClass { COMPACT, MEDIUM, EXPANDED }

data class WindowSize(val widthSizeClass: WindowSizeClass)

/** The width class of the current screen: under 600 dp compact, under 840 dp medium, else expanded. */
@Composable
fun rememberWindowSize(): WindowSize {
    /**
     * For example 700 dp is not under 600 but is under 840, so it is MEDIUM; exactly 600 is MEDIUM
     * too.
     */
    val width = LocalConfiguration.current.screenWidthDp
    return WindowSize(
        when {
            width < 600 -> WindowSizeClass.COMPACT
            width < 840 -> WindowSizeClass.MEDIUM
            else -> WindowSizeClass.EXPANDED
        }
    )
}

fun getPadding(sizeClass: WindowSizeClass, compact: Dp, medium: Dp, expanded: Dp): Dp = when (sizeClass) {
    WindowSizeClass.COMPACT -> compact
    WindowSizeClass.MEDIUM -> medium
    WindowSizeClass.EXPANDED -> expanded
}

fun getSpacing(sizeClass: WindowSizeClass, compact: Dp, medium: Dp, expanded: Dp): Dp =
    getPadding(sizeClass, compact, medium, expanded)
