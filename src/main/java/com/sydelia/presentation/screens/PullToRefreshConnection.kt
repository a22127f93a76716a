/*
 * Turns drags at the very top of a lazy list into a pull distance held in shared state, and sets
 * the refreshing flag once the pull is far enough. Downward drags the list leaves unused grow the
 * offset. Upward drags shrink the offset before the list can move.
 */
package com.sydelia.presentation.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource

internal class PullToRefreshConnection(
    val pullOffset: MutableState<Float>,
    val listState: LazyListState,
    val refreshing: MutableState<Boolean>
) : NestedScrollConnection {
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        // Allow scrolling up
        if (available.y < 0 && getPullOffset(pullOffset) > 0) {
            // Shrinks the offset by the upward delta, floored at zero. The whole delta is reported
            // as consumed even when the offset was smaller, so the list does not scroll in that
            // step.
            val consumed = (getPullOffset(pullOffset) + available.y).coerceAtLeast(0f)
            setPullOffset(pullOffset, consumed)
            return Offset(0f, available.y)
        }
        return Offset.Zero
    }

    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        // Scrolling down and at top
        if (listState.firstVisibleItemIndex == 0 &&
            listState.firstVisibleItemScrollOffset == 0 &&
            !isRefreshing(refreshing)
        ) {

            // With the list at rest at its top and no refresh running, an offset of 100 plus a 30
            // drag gives 130. That crosses 120 and starts a refresh, and further pulling stops at
            // 180.
            if (available.y > 0) {
                // Accumulate the pull distance, capped at 180
                setPullOffset(
                    pullOffset,
                    (getPullOffset(pullOffset) + available.y).coerceAtMost(180f)
                )

                // Trigger refresh once pulled past 120
                if (getPullOffset(pullOffset) >= 120f && !isRefreshing(refreshing)) {
                    setRefreshing(refreshing, true)
                }

                return Offset(0f, available.y)
            }
        }

        return Offset.Zero
    }
}
