/*
 * Profile and push-token endpoints for the signed-in member, with the serializable bodies they
 * send and receive. Reads return a summary UserProfile, a bare balance or the fuller
 * DetailedProfile, and updateProfile answers with a DetailedProfile. Request properties left at
 * their null defaults are not encoded, so only the fields a caller sets are sent.
 */
package com.sydelia.data.remote.api

import com.sydelia.data.model.ApiResponse
import com.sydelia.data.model.UserProfile
import kotlinx.serialization.Serializable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT

interface ProfileApi {
    @GET("member/profile/summary")
    suspend fun getProfile(): ApiResponse<UserProfile>

    @GET("member/wallet-balance")
    suspend fun getWalletBalance(): ApiResponse<Double>

    @GET("member/profile")
    suspend fun getDetailedProfile(): ApiResponse<DetailedProfile>

    @PUT("member/profile")
    suspend fun updateProfile(@Body request: UpdateProfileRequest): ApiResponse<DetailedProfile>

    @POST("member/push-token")
    suspend fun updatePushToken(@Body request: UpdatePushTokenRequest): ApiResponse<PushTokenResponse>

    @POST("member/push-token/remove")
    suspend fun removePushToken(@Body request: RemovePushTokenRequest): ApiResponse<PushTokenResponse>
}

/**
 * Only id, name and mobile must be present in the JSON, and the other fields fall back to their
 * defaults when missing.
 */
@Serializable
data class DetailedProfile(
    val id: String,
    val name: String,
    val mobile: String,
    val email: String? = null,
    val walletBalance: Double = 0.0,
    val lastLoginAt: String? = null,
    val dob: String? = null,
    val gender: String? = null,
    val address: Address? = null
)

@Serializable
data class Address(
    val street: String? = null,
    val city: String? = null,
    val state: String? = null,
    val pincode: String? = null
)

@Serializable
data class UpdateProfileRequest(
    val memberName: String? = null,
    val memberEmail: String? = null,
    val pin: String? = null,
    val dob: String? = null,
    val gender: String? = null,
    val address: Address? = null
)

/**
 * pushToken is nullable but has no default, so every caller must pass it, even if only as null.
 */
@Serializable
data class UpdatePushTokenRequest(
    val pushToken: String?,
    val deviceType: String,
    val deviceName: String? = null
)

@Serializable
data class RemovePushTokenRequest(val pushToken: String?)

@Serializable
data class PushTokenResponse(val success: Boolean = true, val message: String)
