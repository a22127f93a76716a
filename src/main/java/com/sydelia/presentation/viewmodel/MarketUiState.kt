/*
 * Snapshot of the markets, wallet, contact and chart state. The chart fields load and fail
 * separately from the main isLoading and error pair.
 */
package com.sydelia.presentation.viewmodel

import com.sydelia.data.model.ChartDataResponse
import com.sydelia.data.model.Market
import com.sydelia.data.model.MarketResult
import com.sydelia.data.model.Transaction

data class MarketUiState(
    val isLoading: Boolean = false,
    val markets: List<Market> = emptyList(),
    val liveResults: Map<String, MarketResult?> = emptyMap(),
    val error: String? = null,
    val whatsappNumber: String = "",
    val walletBalance: Double = 0.0,
    val userName: String? = null,
    val isLoadingChart: Boolean = false,
    val chartData: ChartDataResponse? = null,
    val chartError: String? = null,
    val recentDeposits: List<Transaction> = emptyList()
)
