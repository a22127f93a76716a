/*
 * Places a single bet through bettingRepository and reflects the result in _uiState. The state is
 * marked as placing before the suspend call and unmarked in both outcomes. On success it stores
 * the returned message and sets betSuccess; on failure it stores the error text. Only success
 * reloads betting history for the same game type and market.
 */
package com.sydelia.presentation.viewmodel

import android.util.Log
import kotlinx.coroutines.flow.update

/**
 * Internal implementation of placeBet.
 */
internal suspend fun BetPlacementViewModel.placeBetInternal(
    gameType: String,
    betNumber: String,
    betAmount: Double,
    marketId: String,
    session: String
) {
    Log.d("BetPlacementViewModel", "Placing bet: $gameType - $betNumber - ₹$betAmount")

    // Clearing betError first keeps a failure from an earlier attempt from showing while this
    // request runs.
    _uiState.update {
        it.copy(isPlacingBet = true, betError = null)
    }

    bettingRepository.placeBet(
        marketId = marketId,
        gameType = gameType,
        betNumber = betNumber,
        betAmount = betAmount,
        session = session
    )
        .onSuccess { message ->
            Log.d("BetPlacementViewModel", "Bet placed successfully: $message")
            _uiState.update {
                it.copy(
                    isPlacingBet = false,
                    betSuccessMessage = message,
                    betSuccess = true
                )
            }
            // Reload betting history after successful bet
            loadBettingHistory(gameType, marketId)
        }
        .onFailure { error ->
            Log.e("BetPlacementViewModel", "Bet placement failed", error)
            _uiState.update {
                it.copy(
                    isPlacingBet = false,
                    betSuccess = false,
                    betError = error.message
                )
            }
        }
}
