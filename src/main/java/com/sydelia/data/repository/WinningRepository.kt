/*
 * Loads one page of the user's winning history, optionally filtered by market and game type, and
 * returns the data or throws an Exception with a user-facing message.
 */
package com.sydelia.data.repository

import com.sydelia.data.model.WinningHistoryResponse
import com.sydelia.data.remote.api.WinningApi
import com.sydelia.presentation.components.getUserFriendlyErrorMessage
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.HttpException

@Singleton
class WinningRepository @Inject constructor(
    private val winningApi: WinningApi
) {
    suspend fun getWinningHistory(
        page: Int = 1,
        limit: Int = 10,
        marketId: String? = null,
        gameType: String? = null
    ): WinningHistoryResponse {
        return try {
            val response = winningApi.getWinningHistory(page, limit, marketId, gameType)
            // A response marked successful but with null data is still treated as a failure.
            if (response.success && response.data != null) {
                response.data
            } else {
                throw Exception(response.message ?: "Failed to fetch winning history")
            }
        } catch (e: HttpException) {
            // Only the status code is kept, so a 404 is passed on as "HTTP 404".
            throw Exception(getUserFriendlyErrorMessage("HTTP ${e.code()}"))
        } catch (e: Exception) {
            // This also catches the exception thrown above for unsuccessful responses, so the
            // server message is also passed through getUserFriendlyErrorMessage.
            throw Exception(getUserFriendlyErrorMessage(e.message))
        }
    }
}
