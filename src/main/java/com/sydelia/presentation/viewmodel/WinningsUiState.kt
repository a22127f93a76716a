/*
 * Holds an immutable snapshot for the winnings screen. The defaults give an empty list, a zeroed
 * summary and current page 1, with no market or game type selected.
 */
package com.sydelia.presentation.viewmodel

import com.sydelia.data.model.WinningBet
import com.sydelia.data.model.WinningPaginationInfo
import com.sydelia.data.model.WinningSummary

data class WinningsUiState(
    val winnings: List<WinningBet> = emptyList(),
    val summary: WinningSummary = WinningSummary(0.0, 0, 0.0, 0.0),
    val pagination: WinningPaginationInfo = WinningPaginationInfo(0, 0, 1, 10),
    val isLoading: Boolean = false,
    val error: String? = null,
    val currentPage: Int = 1,
    val selectedMarketId: String? = null,
    val selectedGameType: String? = null
)
