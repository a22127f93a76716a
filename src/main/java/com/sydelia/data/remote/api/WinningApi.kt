/*
 * Pages through winnings, and a null marketId or gameType is omitted from the query string instead
 * of being sent empty.
 */
package com.sydelia.data.remote.api

import com.sydelia.data.model.ApiResponse
import com.sydelia.data.model.WinningHistoryResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface WinningApi {
    @GET("winnings")
    suspend fun getWinningHistory(
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("marketId") marketId: String?,
        @Query("gameType") gameType: String?
    ): ApiResponse<WinningHistoryResponse>
}
