/*
 * Declares the market and settings endpoints as Retrofit suspend calls, each answering with the
 * ApiResponse wrapper around its data. They cover the market list, the contact and maintenance
 * settings, and each market's live results and chart data. marketId is substituted into the path
 * segment.
 */
package com.sydelia.data.remote.api

import com.sydelia.data.model.ApiResponse
import com.sydelia.data.model.ChartDataResponse
import com.sydelia.data.model.ContactSettings
import com.sydelia.data.model.MaintenanceData
import com.sydelia.data.model.Market
import com.sydelia.data.model.MarketResult
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface MarketApi {
    @GET("markets")
    suspend fun getMarkets(): ApiResponse<List<Market>>

    @GET("settings/contact")
    suspend fun getContactSettings(): ApiResponse<ContactSettings>

    @GET("markets/{marketId}/results/live")
    suspend fun getLiveResults(@Path("marketId") marketId: String): ApiResponse<List<MarketResult>>

    /**
     * Null date arguments are left out of the query string, because Retrofit drops null query
     * values.
     */
    @GET("markets/{marketId}/chart")
    suspend fun getChartData(
        @Path("marketId") marketId: String,
        @Query("startDate") startDate: String? = null,
        @Query("endDate") endDate: String? = null
    ): ApiResponse<ChartDataResponse>

    @GET("settings/maintenance")
    suspend fun getMaintenanceStatus(): ApiResponse<MaintenanceData>
}
