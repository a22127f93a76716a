/*
 * Retrofit interface for the auth endpoints, together with the response bodies only it uses. Paths
 * are relative, so they join the base URL set where Retrofit is built. Login and register return
 * AuthResponse directly, while the other three calls wrap their bodies in ApiResponse.
 */
package com.sydelia.data.remote.api

import com.sydelia.data.model.ApiResponse
import com.sydelia.data.model.AuthResponse
import com.sydelia.data.model.ChangePasswordRequest
import com.sydelia.data.model.ForgotPasswordRequest
import com.sydelia.data.model.LoginRequest
import com.sydelia.data.model.RegisterRequest
import kotlinx.serialization.Serializable
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthApi {
    @POST("auth/login")
    suspend fun login(@Body request: LoginRequest): AuthResponse

    @POST("auth/register")
    suspend fun register(@Body request: RegisterRequest): AuthResponse

    @POST("auth/forgot-password")
    suspend fun forgotPassword(@Body request: ForgotPasswordRequest): ApiResponse<ForgotPasswordResponse>

    @POST("auth/change-password")
    suspend fun changePassword(@Body request: ChangePasswordRequest): ApiResponse<ChangePasswordResponse>

    /**
     * Sends no body.
     */
    @POST("auth/logout")
    suspend fun logout(): ApiResponse<LogoutResponse>
}

/**
 * Each of these requires message, so a body without it fails to decode.
 */
@Serializable
data class ForgotPasswordResponse(val message: String)

@Serializable
data class ChangePasswordResponse(val message: String)

@Serializable
data class LogoutResponse(val message: String)
