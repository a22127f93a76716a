/*
 * Holds one immutable snapshot of the bet placement screen's state, covering market details, bet
 * validation, bet placement, pana generation, paged betting history, bet cancellation and a
 * general error.
 */
package com.sydelia.presentation.viewmodel

import com.sydelia.data.model.BetHistory
import com.sydelia.data.model.GeneratePanaResponse
import com.sydelia.data.model.Market
import com.sydelia.data.model.MarketResult
import com.sydelia.data.model.ValidateBetResponse

/**
 * Six of the field groups each pair a busy flag with result and error fields. The defaults
 * describe a screen where nothing is loaded yet, with empty history on page 1 of 1. Being a data
 * class, a new state comes from copy() with only the changed fields.
 */
data class BetPlacementUiState(
    // Market details
    val market: Market? = null,
    val liveResult: MarketResult? = null,
    val isLoadingMarket: Boolean = false,
    
    // Bet validation
    val isValidating: Boolean = false,
    val isBetValid: Boolean = false,
    val betValidationResponse: ValidateBetResponse? = null,
    val validationMessage: String? = null,
    val validationError: String? = null,
    
    // Bet placement
    val isPlacingBet: Boolean = false,
    val lastPlacedBet: BetHistory? = null,
    val betSuccess: Boolean = false,
    val betError: String? = null,
    val betSuccessMessage: String? = null,
    val betPlacementResponse: String? = null,
    
    // Pana generation
    val isGeneratingPana: Boolean = false,
    val generatedPanas: GeneratePanaResponse? = null,
    val panaGenerationError: String? = null,
    
    // Betting history
    val isLoadingHistory: Boolean = false,
    val bettingHistory: List<BetHistory> = emptyList(),
    val totalBetsCount: Int = 0,
    val totalPages: Int = 1,
    val currentPage: Int = 1,
    val historyError: String? = null,
    
    // Bet cancellation
    val isCancellingBet: Boolean = false,
    val cancelSuccess: Boolean = false,
    val cancelError: String? = null,
    
    // General error
    val error: String? = null
)
