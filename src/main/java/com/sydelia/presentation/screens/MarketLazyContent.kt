/*
 * Fills a lazy column with a pull-to-refresh header first, then one market card per market in the
 * current UI state. The cards pass clicks to action objects along with the shared navigation and
 * dialog state.
 */
package com.sydelia.presentation.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavController
import com.sydelia.presentation.viewmodel.MarketUiState
import com.sydelia.utils.WindowSize

internal class MarketLazyContent(
    private val pullOffset: MutableState<Float>,
    private val isRefreshing: MutableState<Boolean>,
    private val uiState: State<MarketUiState>,
    private val windowSize: WindowSize,
    private val cardShape: MutableState<String>,
    private val context: Context,
    private val navController: NavController,
    private val closedMarketName: MutableState<String>,
    private val showClosedMarketDialog: MutableState<Boolean>
) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) {
        // The header is its own single item, so it stays above the market cards even when the
        // market list is empty.
        lazyColumn.item {
            PullRefreshHeader(isRefreshing, pullOffset)
        }

        val markets = uiState.value.markets
        // Each card looks up its live result by market id, and gets null when the map has no
        // entry.
        lazyColumn.items(markets) { market ->
            val liveResult = uiState.value.liveResults[market.id]
            // Each click builds a new action object and invokes it at once.
            MarketCard(
                market = market,
                liveResult = liveResult,
                cardShape = cardShape.value,
                windowSize = windowSize,
                onMarketClick = {
                    MarketClickAction(market, context, navController, closedMarketName, showClosedMarketDialog)()
                },
                onInfoClick = {
                    MarketChartAction(navController, market)()
                }
            )
        }
    }
}
