/*
 * Returns a handler that asks the view model to refresh markets.
 */
package com.sydelia.presentation.screens

import com.sydelia.presentation.viewmodel.MarketViewModel

internal fun RefreshMarketsAction(
    viewModel: MarketViewModel
): () -> Unit {
    return { viewModel.refreshMarkets() }
}
