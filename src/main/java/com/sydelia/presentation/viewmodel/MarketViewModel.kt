/*
 * Loads the market home data in one sequential pass and exposes it as a single StateFlow.
 * loadMarkets fetches the markets, contact settings, wallet balance, recent deposits and stored
 * user name, and publishes them in one update. It then starts fetchLiveResults, which queries
 * every market in parallel and writes a second update. Chart data has its own loading and error
 * fields. Nothing loads until a caller invokes loadMarkets.
 */
package com.sydelia.presentation.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydelia.data.local.TokenManager
import com.sydelia.data.model.Market
import com.sydelia.data.repository.MarketRepository
import com.sydelia.data.repository.WalletRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

private const val TAG = "MarketViewModel"

@HiltViewModel
class MarketViewModel @Inject constructor(
    private val marketRepository: MarketRepository,
    private val walletRepository: WalletRepository,
    private val tokenManager: TokenManager
) : ViewModel() {

    private val _uiState = MutableStateFlow(MarketUiState())
    val uiState: StateFlow<MarketUiState> = _uiState.asStateFlow()

    /**
     * Any exception from getMarkets, getContactSettings or getUserName aborts the whole load and
     * sets error. Wallet failures reported through Result fall back to defaults instead.
     */
    fun loadMarkets() {
        viewModelScope.launch {
            Log.d("MarketViewModel", "Loading markets...")
            _uiState.update { it.copy(isLoading = true, error = null) }

            try {
                Log.d("MarketViewModel", "Fetching markets from API...")
                val markets = marketRepository.getMarkets()
                Log.d("MarketViewModel", "Received ${markets.size} markets")

                Log.d("MarketViewModel", "Fetching contact settings...")
                val contactSettings = marketRepository.getContactSettings()
                Log.d("MarketViewModel", "Contact settings: ${contactSettings.whatsappNumbers.size} WhatsApp numbers")
                // Only the first active number is used. With no active entry the field becomes an
                // empty string.
                val activeNumber = contactSettings.whatsappNumbers.firstOrNull { it.isActive }
                val whatsappNumber = activeNumber?.number ?: ""
                Log.d("MarketViewModel", "WhatsApp number: $whatsappNumber")

                Log.d("MarketViewModel", "Fetching wallet balance from API...")
                val walletResult = walletRepository.getWalletBalance()
                // A failed balance Result falls back to 0.0 rather than setting error.
                val walletBalance = walletResult.getOrNull()?.balance ?: 0.0
                Log.d("MarketViewModel", "Wallet balance: ₹$walletBalance")

                // A failed Result becomes an empty list, so recent deposits never stop the market
                // load.
                val recentDeposits = walletRepository.getTransactions(1, 5, "deposit").getOrNull().orEmpty()

                val userName = tokenManager.getUserName()
                Log.d("MarketViewModel", "User name: $userName")

                // error is not reset here because it was already cleared when loading began.
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        markets = markets,
                        whatsappNumber = whatsappNumber,
                        walletBalance = walletBalance,
                        userName = userName,
                        recentDeposits = recentDeposits
                    )
                }

                // Live results load in a separate coroutine, so isLoading is already false while
                // they arrive, and their failure never sets error.
                fetchLiveResults(markets)
            } catch (e: Exception) {
                Log.e("MarketViewModel", "Error loading markets", e)
                _uiState.update { it.copy(isLoading = false, error = e.message ?: "Failed to load markets") }
            }
        }
    }

    private fun fetchLiveResults(markets: List<Market>) {
        viewModelScope.launch {
            try {
                Log.d("MarketViewModel", "Fetching live results for ${markets.size} markets...")
                // One async call per market runs concurrently, and awaitAll waits for all of them
                // before the map is built. If two markets share an id, toMap keeps the later pair.
                val resultsMap = markets.map { market ->
                    async {
                        val result = marketRepository.getLiveResults(market.id)
                        Log.d("MarketViewModel", "Live result for ${market.marketName}: ${result?.displayResult}")
                        market.id to result
                    }
                }.awaitAll().toMap()

                // The new map replaces liveResults entirely, so markets missing from this call
                // lose their old entries.
                _uiState.update { it.copy(liveResults = resultsMap) }
                Log.d("MarketViewModel", "Live results updated: ${resultsMap.size} markets")
            } catch (e: Exception) {
                Log.e("MarketViewModel", "Error fetching live results", e)
            }
        }
    }

    fun refreshMarkets() {
        Log.d("MarketViewModel", "Refreshing markets...")
        loadMarkets()
    }

    fun refreshLiveResults() {
        val markets = _uiState.value.markets
        // Does nothing until loadMarkets has stored a non-empty market list.
        if (markets.isNotEmpty()) {
            Log.d("MarketViewModel", "Refreshing live results...")
            fetchLiveResults(markets)
        }
    }

    /**
     * startDate and endDate default to null and are passed to the repository unchanged.
     */
    fun loadChartData(marketId: String, startDate: String? = null, endDate: String? = null) {
        viewModelScope.launch {
            Log.d("MarketViewModel", "Loading chart data for market: $marketId")
            _uiState.update { it.copy(isLoadingChart = true, chartError = null) }

            try {
                val chartData = marketRepository.getChartData(marketId, startDate, endDate)
                // A null response becomes a chartError with a fixed message. Any earlier chartData
                // stays in place, as it does in the exception branch.
                if (chartData != null) {
                    Log.d("MarketViewModel", "Chart data loaded: ${chartData.totalResults} results")
                    _uiState.update { it.copy(isLoadingChart = false, chartData = chartData) }
                } else {
                    Log.d("MarketViewModel", "No chart data available")
                    _uiState.update { it.copy(isLoadingChart = false, chartError = "No chart data available") }
                }
            } catch (e: Exception) {
                Log.e("MarketViewModel", "Error loading chart data", e)
                _uiState.update { it.copy(isLoadingChart = false, chartError = e.message ?: "Failed to load chart data") }
            }
        }
    }
}
