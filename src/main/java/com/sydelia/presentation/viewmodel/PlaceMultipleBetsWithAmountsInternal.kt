/*
 * Places a batch of bets where each entry carries its own number, amount and session, sending them
 * to the repository one at a time. Results are tallied locally and written to _uiState once at the
 * end. Any success marks the batch successful and reloads history for the game type and market.
 */
package com.sydelia.presentation.viewmodel

import android.util.Log
import kotlin.Triple
import kotlinx.coroutines.flow.update

/**
 * Internal implementation of placeMultipleBetsWithAmounts.
 */
internal suspend fun BetPlacementViewModel.placeMultipleBetsWithAmountsInternal(
    bets: List<Triple<String, Double, String>>,
    gameType: String,
    marketId: String
) {
    Log.d("BetPlacementViewModel", "Placing ${bets.size} bets sequentially with individual amounts")

    _uiState.update {
        it.copy(isPlacingBet = true, betError = null)
    }

    // Place bets one by one sequentially with their individual amounts
    var successCount = 0
    var failCount = 0
    val errors = mutableListOf<String>()

    // Each Triple is destructured in order as bet number, amount and session; the loop runs to the
    // end even after failures.
    bets.forEachIndexed { index, (betNumber, betAmount, session) ->
        Log.d("BetPlacementViewModel", "Placing bet ${index + 1}/${bets.size}: $betNumber - ₹$betAmount ($session)")

        val result = bettingRepository.placeBet(
            marketId = marketId,
            gameType = gameType,
            betNumber = betNumber,
            betAmount = betAmount,
            session = session
        )

        // Failures are stored as 'number: message', so the all-failed error names the bet that
        // failed first.
        result.onSuccess { message ->
            successCount++
            Log.d("BetPlacementViewModel", "Bet ${index + 1} placed successfully: $betNumber")
        }.onFailure { error ->
            failCount++
            errors.add("$betNumber: ${error.message}")
            Log.e("BetPlacementViewModel", "Bet ${index + 1} failed: $betNumber - ${error.message}")
        }
    }

    // Update UI based on results
    if (successCount > 0) {
        Log.d("BetPlacementViewModel", "All bets processed: $successCount succeeded, $failCount failed")
        // Unlike the all-failed case, the partial message gives only counts; for example, five
        // bets with one failure give '4 bets placed. 1 failed.'
        val message = if (failCount > 0) {
            "$successCount bets placed. $failCount failed."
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
        _uiState.update {
            it.copy(
                isPlacingBet = false,
                betSuccess = false,
                betError = "Failed to place bets: ${errors.firstOrNull() ?: "Unknown error"}"
            )
        }
    }
}
