/*
 * Draws the pull-to-refresh header as a list item from two shared states, the pull offset and the
 * refreshing flag. Nothing is drawn at zero offset with no refresh running. Otherwise a box grows
 * with the pull and shows a spinner while refreshing, or, once the offset passes 20, a refresh
 * icon that grows, turns and fades in.
 */
package com.sydelia.presentation.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import com.sydelia.presentation.ui.theme.CasinoColors

@Composable
internal fun LazyItemScope.PullRefreshIndicator(
    pullOffset: MutableState<Float>,
    refreshing: MutableState<Boolean>
) {
    if (getPullOffset(pullOffset) > 0f || isRefreshing(refreshing)) {
        // Height is half the offset in dp, capped at 60, so an offset of 80 gives 40.dp and 150 or
        // more gives 60.dp.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height((getPullOffset(pullOffset) / 2).dp.coerceAtMost(60.dp)),
            contentAlignment = Alignment.Center
        ) {
            // Refreshing wins over the pull, so the spinner shows even after the offset has
            // dropped back to zero.
            if (isRefreshing(refreshing)) {
                // Circular progress indicator when refreshing
                CircularProgressIndicator(
                    modifier = Modifier.size(32.dp),
                    color = CasinoColors.Accent
                )
            } else if (getPullOffset(pullOffset) > 20f) {
                // Rotating refresh icon on pull
                Icon(
                    imageVector = Icons.Default.Refresh,
                    contentDescription = "Pull to refresh",
                    modifier = Modifier
                        .size((getPullOffset(pullOffset) / 4).dp.coerceIn(24.dp, 40.dp))
                        .graphicsLayer {
                            // Rotation is twice the offset, up to one full turn, so an offset of
                            // 90 gives 180 degrees. Alpha is the offset divided by 120, clamped to
                            // 0.5–1, so it stays 0.5 up to an offset of 60 and is fully opaque
                            // from 120.
                            rotationZ = (getPullOffset(pullOffset) * 2).coerceAtMost(360f)
                            alpha = (getPullOffset(pullOffset) / 120f).coerceIn(0.5f, 1f)
                        },
                    tint = CasinoColors.Accent
                )
            }
        }
    }
}
