package com.sydelia.presentation.screens

import com.sydelia.presentation.viewmodel.MarketViewModel

private fun RefreshMarketsAction(
    viewModel: MarketViewModel
): () -> Unit {
    // A normal refresh calls the same refreshMarkets as the retry action. All loading logic is in
    // MarketViewModel.
    return { viewModel.refreshMarkets() }
}
