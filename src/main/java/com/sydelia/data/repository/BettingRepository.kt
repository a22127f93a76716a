/*
 * Turns bet, pana, history and cancel requests into BettingApi calls and hands each outcome back
 * as a Result instead of throwing. A single bet flows from a raw number through formatBetNumber
 * into a BetRequest. The bulk method and the string overload both funnel into that same placeBet,
 * while Sangam bets build their own SangamBetRequest for each open and close pair. Most calls
 * count as successful only when the reply's success flag is set and its data is non-null. The
 * class keeps no state besides the injected API and a log tag, so its methods need no particular
 * call order.
 */
package com.sydelia.data.repository

import android.util.Log
import com.sydelia.data.model.ApiResponse
import com.sydelia.data.model.BetPlacementResponse
import com.sydelia.data.model.BetRequest
import com.sydelia.data.model.BettingHistoryResponse
import com.sydelia.data.model.CancelBetRequest
import com.sydelia.data.model.GameType
import com.sydelia.data.model.GeneratePanaRequest
import com.sydelia.data.model.GeneratePanaResponse
import com.sydelia.data.model.SangamBetRequest
import com.sydelia.data.model.SessionType
import com.sydelia.data.model.ValidateBetResponse
import com.sydelia.data.remote.api.BettingApi
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Betting operations for the supported game types
 */
@Singleton
open class BettingRepository @Inject constructor(
    private val bettingApi: BettingApi
) {
    
    /**
     * Tag passed to every Log call in this class, so its messages can be filtered together.
     */
    private val TAG = "BettingRepository"
    
    /**
     * Validate bet before placing
     */
    suspend fun validateBet(
        marketId: String,
        gameType: GameType,
        betNumber: String,
        betAmount: Double,
        session: SessionType
    ): Result<ValidateBetResponse> {
        return try {
            // Bet details are logged at debug level before formatting, so the log shows the number
            // as the caller gave it.
            Log.d(TAG, "Validating bet: marketId=$marketId, gameType=${gameType.apiName}, betNumber=$betNumber")
            
            // Format bet number based on game type
            val formattedNumber = formatBetNumber(betNumber, gameType)
            
            // The number goes out already formatted, so validation checks the same value that
            // placeBet would send for the same input and game type.
            val request = BetRequest(
                marketId = marketId,
                gameType = gameType.apiName,
                betNumber = formattedNumber,
                betAmount = betAmount,
                session = session.value
            )
            
            val response = bettingApi.validateBet(request)
            
            if (response.success) {
                // A successful response with no data is treated as an invalid bet, not as a
                // failure.
                val validationData = response.data ?: ValidateBetResponse(
                    valid = false,
                    message = "Unknown error"
                )
                // Callers must read valid on the returned data, because a success Result only says
                // the server replied with its success flag set.
                Result.success(validationData)
            } else {
                Result.failure(Exception(response.message ?: "Validation failed"))
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error validating bet", e)
            // Network and decoding exceptions become the failure itself, keeping their original
            // type for callers to inspect.
            Result.failure(e)
        }
    }
    
    /**
     * Place a bet
     */
    suspend fun placeBet(
        marketId: String,
        gameType: GameType,
        betNumber: String,
        betAmount: Double,
        session: SessionType
    ): Result<String> {
        return try {
            // Logged raw, before formatBetNumber, as in validateBet.
            Log.d(TAG, "Placing bet: marketId=$marketId, gameType=${gameType.apiName}, betNumber=$betNumber")
            
            // Format bet number based on game type
            val formattedNumber = formatBetNumber(betNumber, gameType)
            
            // Built exactly as in validateBet, so a validated bet and the placed bet carry
            // identical fields.
            val request = BetRequest(
                marketId = marketId,
                gameType = gameType.apiName,
                betNumber = formattedNumber,
                betAmount = betAmount,
                session = session.value
            )
            
            // placeBet does not call validateBet itself, so any validation has to happen before
            // this.
            val response = bettingApi.placeBet(request)
            
            // A bet counts as placed only when data is present, even if success is true.
            if (response.success && response.data != null) {
                // The success text prefers data.message. The top-level message is read only on
                // failure, and fixed text is used when it is absent.
                Result.success(response.data.message ?: "Bet placed successfully")
            } else {
                Result.failure(Exception(response.message ?: "Failed to place bet"))
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error placing bet", e)
            Result.failure(e)
        }
    }
    
    /**
     * Place a bet given the game type's API name and the session's name
     */
    suspend fun placeBet(marketId: String, gameType: String, betNumber: String, betAmount: Double, session: String): Result<String> =
        runCatching { GameType.fromApiName(gameType) }.fold(
            onSuccess = { placeBet(marketId, it, betNumber, betAmount, SessionType.fromValue(session)) },
            onFailure = { Result.failure(it) }
        )

    /**
     * Place multiple bets (bulk)
     */
    suspend fun placeBulkBets(
        marketId: String,
        gameType: GameType,
        bets: List<BulkBetEntry>,
        session: SessionType
    ): Result<String> {
        // placeBet catches its own exceptions, so one failed entry is counted and does not stop
        // the rest. Entries with amount <= 0 are skipped and counted as neither success nor
        // failure. An empty or all-zero list returns failure.
        return try {
            // The counters are local to the call, so the totals describe this list only.
            var successCount = 0
            var failCount = 0
            
            // Entries go one at a time in list order, and each placeBet call is awaited before the
            // next starts.
            bets.forEach { betEntry ->
                if (betEntry.amount > 0) {
                    // Every entry shares this call's market, game type and session, and only the
                    // number and amount vary. The number is formatted inside placeBet.
                    val result = placeBet(
                        marketId = marketId,
                        gameType = gameType,
                        betNumber = betEntry.number,
                        betAmount = betEntry.amount,
                        session = session
                    )
                    
                    if (result.isSuccess) {
                        successCount++
                    } else {
                        failCount++
                    }
                }
            }
            
            if (successCount > 0) {
                // The call succeeds if at least one bet went through, for example "3 bets placed
                // successfully, 1 failed".
                Result.success("$successCount bets placed successfully${if (failCount > 0) ", $failCount failed" else ""}")
            } else {
                // Reached when every entry that was sent failed or when nothing was sent, and the
                // message does not say which.
                Result.failure(Exception("No bets were placed"))
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error placing bulk bets", e)
            Result.failure(e)
        }
    }
    
    /**
     * Place Sangam bet (Half/Full Sangam)
     */
    suspend fun placeSangamBet(
        marketId: String,
        gameType: GameType,
        openNumbers: List<String>,
        closeNumbers: List<String>,
        betAmount: Double,
        session: SessionType
    ): Result<String> {
        // One request is sent for every open × close pair, so 3 open and 2 close numbers give 6
        // calls, each for the full betAmount. If either list is empty, nothing is sent and a
        // failure is returned.
        return try {
            // These counters are shared by every pair's attempt, and the final message is built
            // from them after both loops end.
            var successCount = 0
            var failCount = 0
            
            // Generate all combinations and place bets
            openNumbers.forEach { openNumber ->
                closeNumbers.forEach { closeNumber ->
                    val formattedOpen = openNumber.takeLast(3).padStart(3, '0')
                    // The open number above is always cut to three characters whatever the game
                    // type, so open "45" becomes "045". Only the close side depends on the game
                    // type.
                    val formattedClose = when (gameType) {
                        // A 0..9 value is re-rendered, so "07" gives "7". Anything else keeps its
                        // last character, so "open_5" gives "5".
                        GameType.HALF_SANGAM -> closeNumber.toIntOrNull()?.takeIf { it in 0..9 }?.toString() ?: closeNumber.takeLast(1)
                        else -> closeNumber.takeLast(3).padStart(3, '0')
                    }
                    
                    Log.d(TAG, "Placing Sangam bet: $formattedOpen + $formattedClose")
                    
                    // formatBetNumber is not used for Sangam bets. The numbers formatted above go
                    // out in separate open and close fields instead of as one bet number.
                    val request = SangamBetRequest(
                        marketId = marketId,
                        gameType = when (gameType) {
                            // Sangam types are sent under these fixed names rather than apiName.
                            GameType.HALF_SANGAM -> "half_sangam"
                            GameType.FULL_SANGAM -> "full_sangam"
                            else -> gameType.apiName
                        },
                        openNumber = formattedOpen,
                        closeNumber = formattedClose,
                        betAmount = betAmount,
                        session = session.value
                    )
                    
                    // A pair whose call throws is counted as failed, and the rest are still sent,
                    // so pairs already placed are reported rather than lost.
                    val response = try {
                        // Pairs are sent one after another, so long open and close lists mean many
                        // awaited calls in a row.
                        bettingApi.placeSangamBet(request)
                    } catch (e: Exception) {
                        Log.e(TAG, "Error placing Sangam bet $formattedOpen + $formattedClose", e)
                        // The counter is bumped before return@forEach, which leaves only the inner
                        // closeNumbers lambda. The next close number for the same open number is
                        // therefore still tried.
                        failCount++
                        return@forEach
                    }
                    
                    // As in placeBet, a reply with the success flag set but no data counts as
                    // failed.
                    if (response.success && response.data != null) {
                        successCount++
                    } else {
                        failCount++
                    }
                }
            }
            
            // With 6 pairs of which 2 fail, the message reads "4 Sangam bets placed successfully,
            // 2 failed".
            if (successCount > 0) {
                Result.success("$successCount Sangam bets placed successfully${if (failCount > 0) ", $failCount failed" else ""}")
            } else {
                Result.failure(Exception("No Sangam bets were placed"))
            }
        } catch (e: Exception) {
            // Reached only for exceptions thrown outside the per-pair try. The call then returns
            // that exception, and no counts are reported.
            Log.e(TAG, "Error placing Sangam bets", e)
            Result.failure(e)
        }
    }
    
    /**
     * Generate pana combinations (Single/Double/Triple Pana)
     */
    suspend fun generatePanaCombinations(
        gameType: GameType,
        input: String
    ): Result<GeneratePanaResponse> {
        return try {
            // Logged before the game type check, so unsupported types still appear in the log.
            Log.d(TAG, "Generating pana: gameType=${gameType.apiName}, input=$input")
            
            // Check if pana generation is required
            if (!GameType.requiresPanaGeneration(gameType)) {
                // This return leaves the function from inside try, so an unsupported type fails
                // before any request is built or sent.
                return Result.failure(Exception("Game type $gameType does not support pana generation"))
            }
            
            // The input is sent raw, because formatBetNumber is not applied to pana generation.
            val request = GeneratePanaRequest(
                gameType = gameType.apiName,
                input = input
            )
            
            val response = bettingApi.generatePana(request)
            
            if (response.success && response.data != null) {
                Log.d(TAG, "Generated ${response.data.count} combinations")
                // The response data is returned as received, and count is used only for the log
                // line above.
                Result.success(response.data)
            } else {
                Result.failure(Exception(response.message ?: "Failed to generate pana"))
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error generating pana", e)
            Result.failure(e)
        }
    }
    
    /**
     * Generate pana for a game type given by its API name
     */
    suspend fun generatePana(
        gameType: String,
        input: String
    ): Result<GeneratePanaResponse> {
        return try {
            Log.d(TAG, "Generating pana: gameType=$gameType, input=$input")
            
            // Unlike generatePanaCombinations, this method takes any string as the game type and
            // runs no requiresPanaGeneration check, so an unsupported name still produces a
            // request.
            val request = GeneratePanaRequest(
                gameType = gameType,
                input = input
            )
            
            val response = bettingApi.generatePana(request)
            
            if (response.success && response.data != null) {
                Log.d(TAG, "Generated ${response.data.count} combinations")
                // This uses the same success rule and result type as generatePanaCombinations, so
                // callers can treat the two results alike.
                Result.success(response.data)
            } else {
                Result.failure(Exception(response.message ?: "Failed to generate pana"))
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error generating pana", e)
            Result.failure(e)
        }
    }
    
    /**
     * Get betting history for specific market
     */
    suspend fun getGameSpecificBettingHistory(
        gameType: GameType?,
        marketId: String,
        page: Int,
        limit: Int
    ): Result<BettingHistoryResponse> {
        return try {
            // A null game type is passed through as null.
            val gameTypeParam = gameType?.apiName
            
            // page and limit are forwarded unchecked, so zero or negative values reach the API as
            // given.
            val response = bettingApi.getGameSpecificBettingHistory(
                gameType = gameTypeParam,
                marketId = marketId,
                page = page,
                limit = limit
            )
            
            if (response.success && response.data != null) {
                Result.success(response.data)
            } else {
                Result.failure(Exception(response.message ?: "Failed to fetch history"))
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error fetching betting history", e)
            Result.failure(e)
        }
    }
    
    /**
     * Get betting history for specific game
     */
    suspend fun getGameBettingHistory(
        gameId: String,
        page: Int = 1,
        limit: Int = 20
    ): Result<BettingHistoryResponse> {
        return try {
            Log.d(TAG, "Fetching game betting history - Game: $gameId, Page: $page")
            
            // Called with only a game id, this asks for page 1 with 20 items.
            val response = bettingApi.getGameBettingHistory(
                gameId = gameId,
                page = page,
                limit = limit
            )
            
            if (response.success && response.data != null) {
                // The count logged is the size of this page's bets list.
                Log.d(TAG, "Fetched ${response.data.bets.size} bets")
                Result.success(response.data)
            } else {
                Result.failure(Exception(response.message ?: "Failed to fetch game betting history"))
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error fetching game betting history", e)
            Result.failure(e)
        }
    }

    /**
     * Get user betting history
     */
    suspend fun getBettingHistory(
        page: Int,
        limit: Int
    ): Result<BettingHistoryResponse> {
        return try {
            // This is the unfiltered listing, so neither a market nor a game type is sent.
            val response = bettingApi.getBettingHistory(page, limit)
            
            if (response.success && response.data != null) {
                Result.success(response.data)
            } else {
                Result.failure(Exception(response.message ?: "Failed to fetch history"))
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error fetching betting history", e)
            Result.failure(e)
        }
    }

    /**
     * Get betting history: of one market (optionally one game type) when a market is given, else all
     */
    suspend fun getBettingHistory(gameType: String?, marketId: String?, page: Int): Result<BettingHistoryResponse> =
        if (marketId == null) {
            // With no market, any gameType argument is ignored and the unfiltered listing is
            // requested with a fixed limit of 20.
            getBettingHistory(page, 20)
        } else {
            // A non-null gameType name is turned into a GameType first and a null one stays null.
            // The limit is again fixed at 20.
            getGameSpecificBettingHistory(gameType?.let { GameType.fromApiName(it) }, marketId, page, 20)
        }

    /**
     * Cancel a bet
     */
    suspend fun cancelBet(betId: String): Result<String> {
        return try {
            // The request carries only the bet id.
            val request = CancelBetRequest(betId = betId)
            val response = bettingApi.cancelBet(request)
            
            // Only the success flag is checked here. The message comes from the top-level
            // response, not from data.
            if (response.success) {
                Result.success(response.message ?: "Bet cancelled successfully")
            } else {
                Result.failure(Exception(response.message ?: "Failed to cancel bet"))
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error cancelling bet", e)
            Result.failure(e)
        }
    }
    
    /**
     * Format bet number based on game type
     */
    private fun formatBetNumber(betNumber: String, gameType: GameType): String {
        // Bet numbers are normalised here before they reach the request, so the same pick always
        // goes out in the same form whether it was typed plainly or carries an "open_"/"close_"
        // prefix.
        return when (gameType) {
            // The single and bulk variants share this rule, so a bulk entry is formatted exactly
            // like a single bet of the matching type.
            GameType.SINGLE_DIGIT, GameType.SINGLE_DIGIT_BULK -> {
                // Handle both pure numbers and sangam format (open_X or close_X)
                val numValue = betNumber.toIntOrNull()
                when {
                    // A plain 0..9 value is re-rendered, so "07" becomes "7". Anything else,
                    // including "open_5", "-3" or "12", keeps only its last character ("5", "3",
                    // "2"). An empty string stays empty.
                    numValue != null && numValue in 0..9 -> numValue.toString()
                    else -> betNumber.takeLast(1) // Extract last digit for sangam format
                }
            }
            // For example, 0 gives "00" and 99 gives "99", so a numeric value in range always
            // leaves with two digits.
            GameType.JODI_DIGIT, GameType.JODI_DIGIT_BULK -> {
                // Handle both pure numbers and sangam format
                val numValue = betNumber.toIntOrNull()
                when {
                    // Values in 0..99 are zero-padded to two places, so "5" becomes "05". Anything
                    // else keeps its last two characters, so "open_45" gives "45" and "123" gives
                    // "23".
                    numValue != null && numValue in 0..99 -> numValue.toString().padStart(2, '0')
                    else -> betNumber.takeLast(2).padStart(2, '0') // Extract last 2 digits for sangam
                }
            }
            // For example, "12" becomes "012", "open_123" becomes "123", and an empty string
            // becomes "000".
            GameType.SINGLE_PANA,
            GameType.DOUBLE_PANA,
            GameType.TRIPLE_PANA,
            GameType.SINGLE_PANA_BULK,
            GameType.DOUBLE_PANA_BULK,
            GameType.SP_MOTOR,
            GameType.DP_MOTOR,
            GameType.SP_COMMON,
            GameType.DP_COMMON,
            GameType.TP_COMMON -> {
                // Keep the last three characters, zero-padded to three
                betNumber.takeLast(3).padStart(3, '0')
            }
            // Only the prefixes are removed here. No digit count or padding is enforced for sangam
            // numbers.
            GameType.HALF_SANGAM,
            GameType.FULL_SANGAM -> {
                // Strip the session prefixes
                betNumber.replace("open_", "").replace("close_", "")
            }
            else -> betNumber
        }
    }

    /**
     * Keeps the last digit of whatever digits remain, so "close_37" gives "7". If no digits
     * remain, as with "" or "open_", the result is "0".
     */
    private fun normalizeDigit(value: String): String {
        // removePrefix strips only a leading occurrence, and "open_" is tried before "close_", so
        // "open_close_5" loses both and leaves "5".
        val numeric = value.removePrefix("open_").removePrefix("close_")
        // Every non-digit is then dropped, not just the prefixes, so "a1b2" leaves "12" and the
        // result is "2".
        val digits = numeric.replace(Regex("[^0-9]"), "")
        return if (digits.isNotEmpty()) digits.takeLast(1) else "0"
    }

    /**
     * Pads before trimming, so short and long inputs both come out as three digits: "5" gives
     * "005" and "12345" gives "345".
     */
    private fun normalizePana(value: String): String {
        // Prefix handling matches normalizeDigit, so both helpers read the same digits from an
        // entry.
        val numeric = value.removePrefix("open_").removePrefix("close_")
        // As in normalizeDigit, all non-digits are removed, so "1a2" leaves "12", which pads to
        // "012".
        val digits = numeric.replace(Regex("[^0-9]"), "")
        return digits.padStart(3, '0').takeLast(3)
    }

    // Half sangam: pana followed by digit; full sangam: open pana followed by close pana
    private fun buildSangamBetNumber(
        gameType: GameType,
        openEntry: String,
        closeEntry: String,
        session: SessionType
    ): String {
        // Half sangam joins a three-digit pana and one digit, giving four characters. The pana
        // comes first whichever session is chosen. With open "4" and close "123", the OPEN session
        // gives "1234". Full sangam gives six characters, open pana then close pana. Any other
        // game type gives an empty string.
        return when (gameType) {
            GameType.HALF_SANGAM -> {
                // Any session other than OPEN takes the second branch. For example, open "123" and
                // close "45" give "123" and "5", so the result is "1235".
                if (session == SessionType.OPEN) {
                    // Here the digit is taken from the open entry and the pana from the close
                    // entry, which is the reverse of the other branch.
                    val openDigit = normalizeDigit(openEntry)
                    val closePana = normalizePana(closeEntry)
                    "$closePana$openDigit"
                } else {
                    val closeDigit = normalizeDigit(closeEntry)
                    val openPana = normalizePana(openEntry)
                    "$openPana$closeDigit"
                }
            }

            // Both sides are normalised the same way, and the session does not affect the result
            // for full sangam.
            GameType.FULL_SANGAM -> {
                // For example, open "12" and close "close_4567" give "012" and "567", so the
                // result is "012567".
                val openPana = normalizePana(openEntry)
                val closePana = normalizePana(closeEntry)
                "$openPana$closePana"
            }

            else -> ""
        }
    }
}
