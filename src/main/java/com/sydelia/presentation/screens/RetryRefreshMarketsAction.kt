/*
 * Retry handler that makes the same refreshMarkets call as RefreshMarketsAction.
 */
package com.sydelia.presentation.screens

import com.sydelia.presentation.viewmodel.MarketViewModel

internal fun RetryRefreshMarketsAction(
    viewModel: MarketViewModel
): () -> Unit {
    return { viewModel.refreshMarkets() }
}
