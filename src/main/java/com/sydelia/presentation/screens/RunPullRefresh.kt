/*
 * Runs one refresh when the flag is set: it asks the view model to refresh markets, waits 1.5
 * seconds, then clears the flag and the offset, which hides the indicator.
 */
package com.sydelia.presentation.screens

import androidx.compose.runtime.MutableState
import com.sydelia.presentation.viewmodel.MarketViewModel
import kotlinx.coroutines.delay

internal suspend fun runPullRefresh(
    viewModel: MarketViewModel,
    refreshing: MutableState<Boolean>,
    pullOffset: MutableState<Float>
) {
    if (isRefreshing(refreshing)) {
        viewModel.refreshMarkets()
        // Keep the indicator shown for a moment, then reset it
        delay(1500)
        setRefreshing(refreshing, false)
        setPullOffset(pullOffset, 0f)
    }
}
