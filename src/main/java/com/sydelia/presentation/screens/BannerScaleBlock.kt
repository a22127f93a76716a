package com.sydelia.presentation.screens

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

internal fun BannerScaleBlock(
    scale: State<Float>
): GraphicsLayerScope.() -> Unit {
    // Applies the banner zoom scale to both axes
    return {
        // The value is read inside the layer block, so zoom changes apply at draw time, equally on
        // both axes.
        scaleX = scale.value
        scaleY = scale.value
    }
}
