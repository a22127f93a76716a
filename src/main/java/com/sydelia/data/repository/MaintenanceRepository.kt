/*
 * Fetches the server's maintenance state through MarketApi and hands it out as a cold flow, so
 * each collection sends a fresh request and receives one Result. Failures arrive as a failed
 * Result whose message comes from getUserFriendlyErrorMessage.
 */
package com.sydelia.data.repository

import com.sydelia.data.model.MaintenanceData
import com.sydelia.data.remote.api.MarketApi
import com.sydelia.presentation.components.getUserFriendlyErrorMessage
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

@Singleton
class MaintenanceRepository @Inject constructor(
    private val marketApi: MarketApi
) {
    /**
     * Emits the server's maintenance state once per collection.
     */
    fun getMaintenanceStatus(): Flow<Result<MaintenanceData>> = flow {
        val result = try {
            val response = marketApi.getMaintenanceStatus()
            if (response.success && response.data != null) {
                Result.success(response.data)
            } else {
                Result.failure(Exception(response.message ?: "Failed to fetch maintenance status"))
            }
        } catch (e: HttpException) {
            // Only the status code reaches the message helper, as text such as "HTTP 404". This
            // clause must come before the general Exception one, or it would never be reached.
            Result.failure(Exception(getUserFriendlyErrorMessage("HTTP ${e.code()}")))
        } catch (e: Exception) {
            Result.failure(Exception(getUserFriendlyErrorMessage(e.message)))
        }
        emit(result)
    }
}
