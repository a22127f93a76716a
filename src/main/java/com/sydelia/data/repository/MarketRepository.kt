/*
 * Wraps the remote market API so callers get plain values instead of exceptions. Each public
 * method calls one MarketApi endpoint, checks the response's success flag and data, and turns any
 * failure into an empty list, a fixed contact entry, null, or a failed Result. getMarkets sorts
 * markets open-first, then by opening time using timeToMinutes, and getMarketById reuses it, so
 * every lookup fetches the whole list again. getLiveResults and getChartData check the id format
 * before any network call, and the class keeps no state beyond the injected API.
 */
package com.sydelia.data.repository

import android.util.Log
import com.sydelia.data.model.ChartDataResponse
import com.sydelia.data.model.ContactSettings
import com.sydelia.data.model.Market
import com.sydelia.data.model.MarketResult
import com.sydelia.data.model.WhatsappNumber
import com.sydelia.data.remote.api.MarketApi
import com.sydelia.presentation.components.getUserFriendlyErrorMessage
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.HttpException

/**
 * Shared log tag for every message this repository writes.
 */
private const val TAG: String = "MarketRepository"

@Singleton
class MarketRepository @Inject constructor(
    private val marketApi: MarketApi
) {

    /**
     * Get all markets (optional - will return empty list if API fails)
     */
    suspend fun getMarkets(): List<Market> {
        return try {
            Log.d(TAG, "Calling marketApi.getMarkets()...")
            val response = marketApi.getMarkets()
            Log.d(TAG, "API Response - success: ${response.success}, data size: ${response.data?.size}")
            
            if (response.success && response.data != null) {
                Log.d(TAG, "Markets received: ${response.data.map { it.marketName }}")
                // The first key is false only when the status equals "Open" ignoring case, and
                // false sorts before true, so open markets come first; a null status counts as not
                // open. Within each group, "09:15" (555 minutes) sorts before "12:30" (750).
                val sorted = response.data.sortedWith(
                    compareBy(
                        { !(it.marketStatus?.equals("Open", ignoreCase = true) ?: false) },
                        { timeToMinutes(it.marketOpenTime) }
                    )
                )
                Log.d(TAG, "Markets sorted by status and open time")
                sorted
            } else {
                // Also reached when success is true but data is null.
                Log.e(TAG, "API returned success=false")
                emptyList()
            }
        } catch (e: HttpException) {
            // HTTP failures pass "HTTP <code>" so the message helper sees the status code; other
            // exceptions pass their message, which may be null.
            val friendlyMessage = getUserFriendlyErrorMessage("HTTP ${e.code()}")
            Log.e(TAG, friendlyMessage)
            emptyList()
        } catch (e: Exception) {
            val friendlyMessage = getUserFriendlyErrorMessage(e.message)
            Log.e(TAG, friendlyMessage)
            emptyList()
        }
    }
    
    /**
     * Get one market by its id, from the market list
     */
    suspend fun getMarketById(marketId: String): Result<Market> {
        // Any fetch failure yields an empty list, so "Market not found" covers both an unknown id
        // and a failed request.
        val market = getMarkets().firstOrNull { it.id == marketId }
        return if (market != null) Result.success(market) else Result.failure(Exception("Market not found"))
    }

    /**
     * Convert time string (e.g., "12:30") to minutes since midnight for sorting
     */
    private fun timeToMinutes(time: String): Int {
        return try {
            val parts = time.split(":")
            // Only strings with exactly one colon are parsed. A non-numeric part becomes 0, so
            // "ab:30" gives 30 and sorts early, while "9" or "09:15:00" gives Int.MAX_VALUE and
            // sorts last.
            if (parts.size == 2) {
                val hours = parts[0].toIntOrNull() ?: 0
                val minutes = parts[1].toIntOrNull() ?: 0
                hours * 60 + minutes
            } else {
                Int.MAX_VALUE
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error parsing time: $time", e)
            Int.MAX_VALUE
        }
    }
    
    /**
     * Get app contact settings with multiple WhatsApp numbers
     */
    suspend fun getContactSettings(): ContactSettings {
        return try {
            Log.d(TAG, "Calling marketApi.getContactSettings()...")
            val response = marketApi.getContactSettings()
            Log.d(TAG, "Contact settings response - success: ${response.success}")
            
            if (response.success && response.data != null) {
                Log.d(TAG, "Contact settings received: ${response.data.whatsappNumbers.size} numbers")
                response.data
            } else {
                Log.e(TAG, "Contact settings API returned success=false")
                // The same single support entry is returned here and in both catch branches, so
                // callers always get at least one WhatsApp number.
                ContactSettings(
                    whatsappNumbers = listOf(
                        WhatsappNumber("1", "Support", "+910000000000", true)
                    )
                )
            }
        } catch (e: HttpException) {
            val friendlyMessage = getUserFriendlyErrorMessage("HTTP ${e.code()}")
            Log.e(TAG, friendlyMessage)
            ContactSettings(
                whatsappNumbers = listOf(
                    WhatsappNumber("1", "Support", "+910000000000", true)
                )
            )
        } catch (e: Exception) {
            val friendlyMessage = getUserFriendlyErrorMessage(e.message)
            Log.e(TAG, friendlyMessage)
            ContactSettings(
                whatsappNumbers = listOf(
                    WhatsappNumber("1", "Support", "+910000000000", true)
                )
            )
        }
    }
    
    /**
     * Get live result for a specific market
     */
    suspend fun getLiveResults(marketId: String): MarketResult? {
        return try {
            // This return leaves the function from inside the try, so an id that fails the format
            // check never reaches the network and yields null, the same as a failed request.
            if (!isValidObjectId(marketId)) {
                Log.d(TAG, "Invalid ObjectId format: $marketId")
                return null
            }
            Log.d(TAG, "Fetching live results for market: $marketId")
            val response = marketApi.getLiveResults(marketId)
            
            // An empty list counts as no result; when several results arrive, only the first is
            // returned.
            if (response.success && response.data != null && response.data.isNotEmpty()) {
                Log.d(TAG, "Live result received for $marketId: ${response.data.first().displayResult}")
                response.data.first()
            } else {
                Log.d(TAG, "No live results for market: $marketId")
                null
            }
        } catch (e: HttpException) {
            val friendlyMessage = getUserFriendlyErrorMessage("HTTP ${e.code()}")
            Log.e(TAG, friendlyMessage)
            null
        } catch (e: Exception) {
            val friendlyMessage = getUserFriendlyErrorMessage(e.message)
            Log.e(TAG, friendlyMessage)
            null
        }
    }
    
    /**
     * Validate if a string is a valid ObjectId (24 hex characters)
     */
    private fun isValidObjectId(id: String): Boolean {
        // Accepts exactly 24 hex digits in either case; 23 characters, or any character such as
        // 'g', fail.
        return id.matches(Regex("^[0-9a-fA-F]{24}$"))
    }
    
    /**
     * Get chart data for a specific market
     */
    suspend fun getChartData(
        marketId: String, 
        startDate: String? = null, 
        endDate: String? = null
    ): ChartDataResponse? {
        return try {
            if (!isValidObjectId(marketId)) {
                Log.d(TAG, "Invalid ObjectId format: $marketId")
                return null
            }
            Log.d(TAG, "Fetching chart data for market: $marketId, startDate: $startDate, endDate: $endDate")
            // Null start and end dates are passed through unchanged to the API call.
            val response = marketApi.getChartData(marketId, startDate, endDate)
            
            // Null comes back for a bad id, an unsuccessful response and any exception alike, so
            // callers cannot tell these cases apart.
            if (response.success && response.data != null) {
                Log.d(TAG, "Chart data received for ${response.data.marketName}: ${response.data.totalResults} results")
                response.data
            } else {
                Log.d(TAG, "No chart data for market: $marketId")
                null
            }
        } catch (e: HttpException) {
            val friendlyMessage = getUserFriendlyErrorMessage("HTTP ${e.code()}")
            Log.e(TAG, friendlyMessage)
            null
        } catch (e: Exception) {
            val friendlyMessage = getUserFriendlyErrorMessage(e.message)
            Log.e(TAG, friendlyMessage)
            null
        }
    }
}
