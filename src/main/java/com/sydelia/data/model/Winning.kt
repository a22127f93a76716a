/*
 * The winnings history body, with the page's list, totals and paging. Every part has a default, so
 * an empty JSON object decodes as no winnings on page 1 of 0 with a limit of 10. A summary or
 * pagination object that is present must carry all of its fields.
 */
package com.sydelia.data.model

import kotlinx.serialization.Serializable

@Serializable
data class WinningBet(
    val id: String,
    val marketId: String = "",
    val marketName: String = "",
    val gameType: String = "",
    val betNumber: String = "",
    val betAmount: Double = 0.0,
    val winAmount: Double = 0.0,
    val createdAt: String = ""
)

@Serializable
data class WinningSummary(
    val totalWinnings: Double,
    val totalWins: Int,
    val averageWin: Double,
    val highestWin: Double
)

@Serializable
data class WinningPaginationInfo(
    val total: Int,
    val totalPages: Int,
    val currentPage: Int,
    val limit: Int
)

@Serializable
data class WinningHistoryResponse(
    val winnings: List<WinningBet> = emptyList(),
    val summary: WinningSummary = WinningSummary(0.0, 0, 0.0, 0.0),
    val pagination: WinningPaginationInfo = WinningPaginationInfo(0, 0, 1, 10)
)
