/*
 * Request and response bodies for login, registration, password reset and password change, turned
 * to and from JSON by kotlinx.serialization with the property names as field names.
 */
package com.sydelia.data.model

import com.sydelia.data.remote.api.DetailedProfile
import kotlinx.serialization.Serializable

@Serializable
data class LoginRequest(val username: String, val password: String)

@Serializable
data class RegisterRequest(
    val username: String,
    val mobile: String,
    val password: String,
    val email: String
)

@Serializable
data class ForgotPasswordRequest(val memberMobile: String)

@Serializable
data class ChangePasswordRequest(
    val currentPassword: String,
    val newPassword: String,
    val confirmPassword: String
)

/**
 * Login and registration answer; the user comes as member or as data.
 */
@Serializable
data class AuthResponse(
    val success: Boolean,
    val message: String? = null,
    val token: String? = null,
    val member: DetailedProfile? = null,
    val data: DetailedProfile? = null
)

/**
 * The snake_case names are the JSON field names, and TokenManager stores this class as JSON too,
 * so renaming a property changes both the wire form and the saved form; wallet_balance falls back
 * to 0.0 when absent.
 */
@Serializable
data class UserProfile(
    val member_id: String,
    val name: String,
    val mobile: String,
    val email: String? = null,
    val wallet_balance: Double = 0.0
)
