/*
 * Backs a betting screen by running repository calls for markets, bets, pana generation and
 * history in viewModelScope coroutines and folding each outcome into one immutable
 * BetPlacementUiState. Each public action launches its own coroutine, and Result success or
 * failure is copied into the state with update, so success paths usually clear error and failure
 * paths set it from the exception message. The wallet balance reaches the screen by a separate
 * path: a repository flow converted to a StateFlow, independent of the UI state. The clear
 * functions reset single flags so that one-shot outcomes such as a successful placement are not
 * handled twice.
 */
package com.sydelia.presentation.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydelia.data.model.GameType
import com.sydelia.data.model.GeneratePanaResponse
import com.sydelia.data.model.MarketResult
import com.sydelia.data.model.SessionType
import com.sydelia.data.repository.BettingRepository
import com.sydelia.data.repository.MarketRepository
import com.sydelia.data.repository.WalletRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Bet placement view model; uiState holds the screen state, and walletBalance follows the
 * repository's balance flow while the screen collects it.
 */
@HiltViewModel
class BetPlacementViewModel @Inject constructor(
    internal val bettingRepository: BettingRepository,
    private val marketRepository: MarketRepository,
    private val walletRepository: WalletRepository
) : ViewModel() {

    /**
     * The mutable source of uiState. Every write goes through update, which retries its lambda if
     * another coroutine changed the value in between, so concurrent launches do not overwrite each
     * other's fields.
     */
    internal val _uiState = MutableStateFlow(BetPlacementUiState())
    val uiState: StateFlow<BetPlacementUiState> = _uiState.asStateFlow()

    // Wallet balance management
    val walletBalance: StateFlow<Double> = walletRepository
        .getWalletBalanceFlow()
        .map { it ?: 0.0 }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = 0.0
        )

    // Minimum bet amount (business rule)
    val minimumBetAmount: Double = 10.0

    /**
     * Refresh wallet balance from server
     */
    fun refreshWalletBalance() {
        // The fetched balance is discarded here; walletBalance changes only when
        // getWalletBalanceFlow emits, and a failure is logged without touching uiState.error.
        viewModelScope.launch {
            try {
                walletRepository.getWalletBalance()
            } catch (exception: Exception) {
                Log.e("BetPlacementViewModel", "Error refreshing wallet balance", exception)
            }
        }
    }

    /**
     * Load market data and live results for betting screen
     */
    fun loadMarketDetails(marketId: String) {
        // A failed market lookup only records the error. Live results are still requested
        // afterwards, so a screen can show results without market info.
        viewModelScope.launch {
            // Load market info
            marketRepository.getMarketById(marketId)
                .onSuccess { market ->
                    _uiState.update { it.copy(market = market) }
                }
                .onFailure { exception ->
                    _uiState.update { it.copy(error = exception.message) }
                }

            // Load live results
            loadLiveResults(marketId)
        }
    }

    private fun loadLiveResults(marketId: String) {
        // This launches a separate coroutine, so loadMarketDetails does not wait for it and the
        // two updates can land in either order. A thrown exception is logged only; liveResult
        // keeps its previous value.
        viewModelScope.launch {
            try {
                // A null from the repository is stored as is, which clears any earlier liveResult.
                val result: MarketResult? = marketRepository.getLiveResults(marketId)
                _uiState.update { it.copy(liveResult = result) }
            } catch (exception: Exception) {
                Log.e("BetPlacementViewModel", "Error loading live results", exception)
            }
        }
    }

    /**
     * Validate a bet before placing it
     */
    fun validateBet(
        marketId: String,
        gameType: String,
        betNumber: String,
        betAmount: Double,
        session: String = "Open"
    ) {
        // String arguments are mapped to GameType and SessionType before the call; session
        // defaults to "Open" in this function and in the placement functions below.
        viewModelScope.launch {
            bettingRepository.validateBet(
                marketId = marketId,
                gameType = GameType.fromApiName(gameType),
                betNumber = betNumber,
                betAmount = betAmount,
                session = SessionType.fromValue(session)
            ).onSuccess { response ->
                _uiState.update { 
                    // A successful validation marks the bet valid and clears a previous error in
                    // the same atomic update.
                    it.copy(
                        betValidationResponse = response,
                        isBetValid = true,
                        error = null
                    )
                }
            }.onFailure { exception ->
                _uiState.update { 
                    // On failure the previous response is dropped, so isBetValid and
                    // betValidationResponse cannot disagree.
                    it.copy(
                        betValidationResponse = null,
                        error = exception.message,
                        isBetValid = false
                    )
                }
            }
        }
    }

    /**
     * Place a single bet
     */
    fun placeBet(marketId: String, gameType: String, betNumber: String, betAmount: Double, session: String = "Open") {
        viewModelScope.launch {
            // Only forwards to placeBetInternal inside a new coroutine; the caller gets no return
            // value and must read the outcome from uiState.
            placeBetInternal(gameType, betNumber, betAmount, marketId, session)
        }
    }

    /**
     * Place the same amount on multiple bet numbers
     */
    fun placeMultipleBets(marketId: String, gameType: String, betNumbers: List<String>, betAmount: Double, session: String = "Open") {
        viewModelScope.launch {
            // The same betAmount applies to every entry in betNumbers.
            placeMultipleBetsInternal(betNumbers, gameType, marketId, betAmount, session)
        }
    }

    /**
     * Place bets with different amounts
     */
    fun placeMultipleBetsWithAmounts(marketId: String, gameType: String, bets: List<Triple<String, Double, String>>) {
        // Each Triple carries its own amount as the Double; gameType and marketId are shared by
        // all entries.
        viewModelScope.launch {
            placeMultipleBetsWithAmountsInternal(bets, gameType, marketId)
        }
    }

    /**
     * Place a sangam bet
     */
    fun placeSangamBet(marketId: String, gameId: String, openPana: String, closePana: String, amount: Double, session: String = "Open") {
        viewModelScope.launch {
            // The single open and close panas are each wrapped in a one-element list for the
            // repository.
            bettingRepository.placeSangamBet(
                marketId = marketId,
                gameType = GameType.fromApiName(gameId),
                openNumbers = listOf(openPana),
                closeNumbers = listOf(closePana),
                betAmount = amount,
                session = SessionType.fromValue(session)
            ).onSuccess { response ->
                _uiState.update { 
                    // betSuccess stays true until clearBetPlacementSuccess resets it.
                    it.copy(
                        betPlacementResponse = response,
                        betSuccess = true,
                        error = null
                    )
                }
            }.onFailure { exception ->
                _uiState.update { 
                    it.copy(
                        betPlacementResponse = null,
                        error = exception.message,
                        betSuccess = false
                    )
                }
            }
        }
    }

    /**
     * Generate pana numbers for a game and pass the result to the callback
     */
    fun generatePana(gameType: String, input: String, callback: (Result<GeneratePanaResponse>) -> Unit) {
        // The Result is passed to the callback as is, so a failure arrives as Result.failure and
        // is not thrown; uiState is not touched.
        viewModelScope.launch {
            callback(bettingRepository.generatePana(gameType, input))
        }
    }

    /**
     * Generate pana numbers and store in state
     */
    fun generatePana(gameType: String, input: String) {
        // On failure generatedPanas keeps its previous value; only error changes.
        viewModelScope.launch {
            // This overload writes to uiState instead of taking a callback.
            bettingRepository.generatePana(gameType, input)
                .onSuccess { response ->
                    _uiState.update { it.copy(generatedPanas = response) }
                }
                .onFailure { exception ->
                    _uiState.update { it.copy(error = exception.message) }
                }
        }
    }

    /**
     * Load betting history, optionally filtered by game type and market
     */
    fun loadBettingHistory(
        gameType: String? = null,
        marketId: String? = null,
        page: Int = 1
    ) {
        viewModelScope.launch {
            // All three parameters are forwarded; the null defaults mean no game or market filter,
            // and page starts at 1.
            bettingRepository.getBettingHistory(
                gameType = gameType,
                marketId = marketId,
                page = page
            ).onSuccess { betsWithMetadata ->
                _uiState.update { 
                    // The loaded page replaces bettingHistory entirely rather than being appended,
                    // and totalPages and currentPage are taken from the response.
                    it.copy(
                        bettingHistory = betsWithMetadata.data,
                        totalBetsCount = 0,
                        totalPages = betsWithMetadata.totalPages,
                        currentPage = betsWithMetadata.currentPage
                    )
                }
            }.onFailure { exception ->
                _uiState.update { it.copy(error = exception.message) }
            }
        }
    }

    /**
     * Cancel a bet and remove it from the loaded history on success
     */
    fun cancelBet(betId: String) {
        viewModelScope.launch {
            Log.d("BetPlacementViewModel", "Cancelling bet: $betId")
            // isCancellingBet is raised before the request so the screen can show progress; both
            // result branches lower it again.
            _uiState.update { it.copy(isCancellingBet = true) }
            
            bettingRepository.cancelBet(betId)
                .onSuccess { message ->
                    Log.d("BetPlacementViewModel", "Bet cancelled: $message")
                    // On success the bet with this id is filtered out of the loaded history. If it
                    // is not on the current page, the list is unchanged.
                    _uiState.update { 
                        it.copy(
                            isCancellingBet = false,
                            cancelSuccess = true,
                            bettingHistory = it.bettingHistory.filter { bet -> bet.id != betId }
                        )
                    }
                }
                .onFailure { exception ->
                    Log.e("BetPlacementViewModel", "Failed to cancel bet", exception)
                    // On failure the history is left as loaded and only the error is set.
                    _uiState.update { 
                        it.copy(
                            isCancellingBet = false,
                            error = exception.message
                        )
                    }
                }
        }
    }

    /**
     * Clear bet placement success flag
     */
    fun clearBetPlacementSuccess() {
        // Only the flag is reset; betPlacementResponse keeps its last value.
        _uiState.update { it.copy(betSuccess = false) }
    }

    /**
     * Clear validation data
     */
    fun clearValidation() {
        // All three validation fields are reset together, so a new validation starts from an
        // invalid state.
        _uiState.update { 
            it.copy(
                isBetValid = false,
                betValidationResponse = null,
                validationError = null
            )
        }
    }

    /**
     * Clear generated pana data
     */
    fun clearGeneratedPanas() {
        // Setting null lets the screen hide earlier generated panas until generatePana stores a
        // new response.
        _uiState.update { it.copy(generatedPanas = null) }
    }
}
