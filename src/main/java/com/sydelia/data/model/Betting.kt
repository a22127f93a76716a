/*
 * Game and session types and the bodies of the betting endpoints. GameType pairs each game with
 * the string the server uses, and the request bodies carry such strings rather than the enums
 * themselves. The pana request and response and the history types hold what the generation and
 * history endpoints send back.
 */
package com.sydelia.data.model

import kotlinx.serialization.Serializable

enum class GameType(val apiName: String) {
    SINGLE_DIGIT("single_digit"),
    SINGLE_DIGIT_BULK("single_digit_bulk"),
    JODI_DIGIT("jodi_digit"),
    JODI_DIGIT_BULK("jodi_digit_bulk"),
    SINGLE_PANA("single_pana"),
    DOUBLE_PANA("double_pana"),
    TRIPLE_PANA("triple_pana"),
    SINGLE_PANA_BULK("single_pana_bulk"),
    DOUBLE_PANA_BULK("double_pana_bulk"),
    HALF_SANGAM("half_sangam"),
    FULL_SANGAM("full_sangam"),
    SP_MOTOR("sp_motor"),
    DP_MOTOR("dp_motor"),
    SP_COMMON("sp_common"),
    DP_COMMON("dp_common"),
    TP_COMMON("tp_common"),
    RED_JODI("red_jodi"),
    DIGIT_BASED_JODI("digit_based_jodi");

    companion object {
        /**
         * Looks up by the server string, not the enum name, and throws for anything unknown:
         * "jodi_digit" gives JODI_DIGIT, while "JODI_DIGIT" throws IllegalArgumentException.
         */
        fun fromApiName(apiName: String): GameType =
            entries.firstOrNull { it.apiName == apiName } ?: throw IllegalArgumentException("Unknown game type: $apiName")

        /** Motor and common bets are made from the panas that the server generates from digits. */
        fun requiresPanaGeneration(gameType: GameType): Boolean =
            gameType in setOf(SP_MOTOR, DP_MOTOR, SP_COMMON, DP_COMMON, TP_COMMON)
    }
}

enum class SessionType(val value: String) {
    OPEN("Open"),
    CLOSE("Close");

    companion object {
        /**
         * Only a case-insensitive match of "Close" gives CLOSE; everything else, including "open",
         * an empty string or a misspelling such as "Clsoe", falls back to OPEN.
         */
        fun fromValue(value: String): SessionType = if (value.equals(CLOSE.value, ignoreCase = true)) CLOSE else OPEN
    }
}

@Serializable
data class BetRequest(
    val marketId: String,
    val gameType: String,
    val betNumber: String,
    val betAmount: Double,
    val session: String
)

/**
 * Sangam bets carry an open and a close number instead of BetRequest's single betNumber.
 */
@Serializable
data class SangamBetRequest(
    val marketId: String,
    val gameType: String,
    val openNumber: String,
    val closeNumber: String,
    val betAmount: Double,
    val session: String
)

@Serializable
data class CancelBetRequest(val betId: String)

@Serializable
data class ValidateBetResponse(val valid: Boolean, val message: String? = null)

@Serializable
data class BetPlacementResponse(
    val betId: String? = null,
    val message: String? = null,
    val walletBalance: Double? = null
)

@Serializable
data class GeneratePanaRequest(val gameType: String, val input: String)

/**
 * Missing fields decode as an empty list and a count of 0.
 */
@Serializable
data class GeneratePanaResponse(val combinations: List<String> = emptyList(), val count: Int = 0)

@Serializable
data class BetHistory(
    val id: String,
    val marketName: String = "",
    val gameType: String = "",
    val betNumber: String = "",
    val betAmount: Double = 0.0,
    val session: String = "",
    val status: String = "",
    val createdAt: String = ""
)

/**
 * Defaults to page 1 of 1 when the server leaves the paging fields out. Only bets, totalPages and
 * currentPage are read from JSON: data has no backing field, so kotlinx.serialization skips it.
 */
@Serializable
data class BettingHistoryResponse(
    val bets: List<BetHistory> = emptyList(),
    val totalPages: Int = 1,
    val currentPage: Int = 1
) {
    /** The bets, under the name the bet placement screen reads. */
    val data: List<BetHistory> get() = bets
}
