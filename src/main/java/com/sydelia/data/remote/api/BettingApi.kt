/*
 * Retrofit interface for bets: checking and placing single and sangam bets, generating panas,
 * reading history three ways and cancelling. Every call returns the ApiResponse envelope. The
 * history calls share BettingHistoryResponse and page through results with page and limit.
 */
package com.sydelia.data.remote.api

import com.sydelia.data.model.ApiResponse
import com.sydelia.data.model.BetPlacementResponse
import com.sydelia.data.model.BetRequest
import com.sydelia.data.model.BettingHistoryResponse
import com.sydelia.data.model.CancelBetRequest
import com.sydelia.data.model.GeneratePanaRequest
import com.sydelia.data.model.GeneratePanaResponse
import com.sydelia.data.model.SangamBetRequest
import com.sydelia.data.model.ValidateBetResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface BettingApi {
    /**
     * Takes the same body as placeBet, so a request can be checked and then sent unchanged.
     */
    @POST("bets/validate")
    suspend fun validateBet(@Body request: BetRequest): ApiResponse<ValidateBetResponse>

    @POST("bets")
    suspend fun placeBet(@Body request: BetRequest): ApiResponse<BetPlacementResponse>

    @POST("bets/sangam")
    suspend fun placeSangamBet(@Body request: SangamBetRequest): ApiResponse<BetPlacementResponse>

    @POST("bets/generate-pana")
    suspend fun generatePana(@Body request: GeneratePanaRequest): ApiResponse<GeneratePanaResponse>

    /**
     * page and limit go into the query string; the response's totalPages and currentPage tell how
     * far paging can go.
     */
    @GET("bets/history")
    suspend fun getBettingHistory(
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): ApiResponse<BettingHistoryResponse>

    /**
     * Retrofit leaves a null gameType out of the query string, so passing null sends only the
     * market id in the path and the paging values.
     */
    @GET("bets/history/market/{marketId}")
    suspend fun getGameSpecificBettingHistory(
        @Query("gameType") gameType: String?,
        @Path("marketId") marketId: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): ApiResponse<BettingHistoryResponse>

    @GET("bets/history/game/{gameId}")
    suspend fun getGameBettingHistory(
        @Path("gameId") gameId: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): ApiResponse<BettingHistoryResponse>

    /**
     * Answers with the same body type as placeBet.
     */
    @POST("bets/cancel")
    suspend fun cancelBet(@Body request: CancelBetRequest): ApiResponse<BetPlacementResponse>
}
