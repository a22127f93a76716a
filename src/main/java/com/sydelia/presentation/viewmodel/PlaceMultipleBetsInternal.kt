/*
 * Places the same amount on each number in a list, one repository call at a time, then sets one
 * combined outcome in _uiState. Counts and errors are gathered in local variables during the loop,
 * and the state is written only before and after it. Any single success counts as overall success
 * and triggers a history reload.
 */
package com.sydelia.presentation.viewmodel

import android.util.Log
import kotlinx.coroutines.flow.update

/**
 * Internal implementation of placeMultipleBets.
 */
internal suspend fun BetPlacementViewModel.placeMultipleBetsInternal(
    betNumbers: List<String>,
    gameType: String,
    marketId: String,
    betAmount: Double,
    session: String
) {
    Log.d("BetPlacementViewModel", "Placing ${betNumbers.size} bets sequentially")

    _uiState.update {
        it.copy(isPlacingBet = true, betError = null)
    }

    // Place bets one by one sequentially
    var successCount = 0
    var failCount = 0
    val errors = mutableListOf<String>()

    // Each call is awaited before the next starts, and a failure does not end the loop, so every
    // number is tried once.
    for (betNumber in betNumbers) {
        Log.d("BetPlacementViewModel", "Placing bet ${successCount + failCount + 1}/${betNumbers.size}: $betNumber")

        val result = bettingRepository.placeBet(
            marketId = marketId,
            gameType = gameType,
            betNumber = betNumber,
            betAmount = betAmount,
            session = session
        )

        result.onSuccess { message ->
            successCount++
            Log.d("BetPlacementViewModel", "Bet $successCount placed successfully")
        }.onFailure { error ->
            failCount++
            errors.add(error.message ?: "Unknown error")
            Log.e("BetPlacementViewModel", "Bet placement failed: ${error.message}")
        }
    }

    // Update UI based on results
    if (successCount > 0) {
        Log.d("BetPlacementViewModel", "All bets processed: $successCount succeeded, $failCount failed")
        // Partial success keeps betSuccess true but reports through betError; for example, three
        // numbers with one failure give '2 bets placed successfully. 1 failed: ' plus the first
        // error text.
        val message = if (failCount > 0) {
            "$successCount bets placed successfully. $failCount failed: ${errors.firstOrNull()}"
        } else {
            null
        }

        _uiState.update {
            it.copy(
                isPlacingBet = false,
                betSuccess = true,
                betError = message
            )
        }
        // Reload betting history after successful bets
        loadBettingHistory(gameType, marketId)
    } else {
        Log.e("BetPlacementViewModel", "All bets failed")
        // Also reached for an empty list, where no error was collected and 'Unknown error' is
        // shown.
        _uiState.update {
            it.copy(
                isPlacingBet = false,
                betSuccess = false,
                betError = "Failed to place bets: ${errors.firstOrNull() ?: "Unknown error"}"
            )
        }
    }
}
