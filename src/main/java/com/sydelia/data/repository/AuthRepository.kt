/*
 * Wraps the remote auth endpoints and a local token store, turning each network call into a Kotlin
 * Result instead of letting it throw. Successful login or registration responses have their token
 * and user fields saved through TokenManager. For login and register, HTTP failures become a
 * message taken from the JSON error body's "message" field, from the raw body, or from a default
 * for the status code; forgotPassword sends its errors through getUserFriendlyErrorMessage. Logout
 * clears the local token and user info whether or not the server call succeeds. The remaining
 * methods read or write session flags and the language through TokenManager.
 */
package com.sydelia.data.repository

import com.sydelia.data.local.TokenManager
import com.sydelia.data.model.AuthResponse
import com.sydelia.data.model.ChangePasswordRequest
import com.sydelia.data.model.ForgotPasswordRequest
import com.sydelia.data.model.LoginRequest
import com.sydelia.data.model.RegisterRequest
import com.sydelia.data.remote.api.AuthApi
import com.sydelia.presentation.components.getUserFriendlyErrorMessage
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import retrofit2.HttpException

/**
 * Scoped as a singleton, so every class that injects it within that scope uses the same instance
 * and the same TokenManager.
 */
@Singleton
class AuthRepository @Inject constructor(
    private val authApi: AuthApi,
    private val tokenManager: TokenManager
) {
    
    suspend fun login(username: String, password: String): Result<AuthResponse> {
        return try {
            val response = authApi.login(LoginRequest(username, password))
            if (response.success) {
                // Save token if exists
                response.token?.let { 
                    tokenManager.saveToken(it)
                }
                // Save user info if exists
                response.member?.let { user ->
                    tokenManager.saveUserInfo(user.id, user.name, user.mobile, user.email)
                    // Save wallet balance
                    tokenManager.saveWalletBalance(user.walletBalance)
                }
                // Also check for "data" field
                response.data?.let { user ->
                    tokenManager.saveUserInfo(user.id, user.name, user.mobile, user.email)
                    // Save wallet balance
                    tokenManager.saveWalletBalance(user.walletBalance)
                }
            }
            // A success Result is returned even when response.success is false, so callers must
            // still check the response's own success flag.
            Result.success(response)
        } catch (e: HttpException) {
            // Try to extract error message from response body
            val errorBody = try {
                // Reading the error body can fail; any exception here becomes null, which selects
                // the status-code fallback below.
                e.response()?.errorBody()?.string()
            } catch (ex: Exception) {
                null
            }
            val errorMessage = if (errorBody != null) {
                // Fall back to the raw body if it is not valid JSON
                try {
                    val jsonObject = JSONObject(errorBody)
                    // If the body is JSON without a "message" key, such as {"error":"x"}, the
                    // result is "Login failed"; if the body is plain text such as "Bad gateway",
                    // the JSONObject constructor throws and the raw text becomes the message.
                    jsonObject.optString("message", "Login failed")
                } catch (ex: Exception) {
                    errorBody
                }
            } else {
                // Only reached when no error body could be read: a 401 gives "Invalid credentials"
                // and a 500 gives "Login failed: " plus the HTTP status message.
                when (e.code()) {
                    401 -> "Invalid credentials"
                    404 -> "User not found"
                    else -> "Login failed: ${e.message()}"
                }
            }
            Result.failure(Exception(errorMessage))
        } catch (e: Exception) {
            // Non-HTTP exceptions, such as I/O errors, are returned unchanged inside the failure.
            Result.failure(e)
        }
    }
    
    suspend fun register(
        username: String, 
        phone: String, 
        email: String,
        password: String
    ): Result<AuthResponse> {
        return try {
            // If email is blank, generate a default one
            val finalEmail = if (email.isBlank()) {
                "${phone}@mail.example"
            } else {
                email
            }
            
            val response = authApi.register(
                RegisterRequest(username, phone, password, finalEmail)
            )
            if (response.success) {
                // Auto-login after successful registration
                response.token?.let { 
                    tokenManager.saveToken(it)
                }
                // Unlike login, only the data field is read here, and no wallet balance is saved.
                response.data?.let { user ->
                    tokenManager.saveUserInfo(user.id, user.name, user.mobile, user.email)
                }
            }
            Result.success(response)
        } catch (e: HttpException) {
            // Try to extract error message from response body
            val errorBody = try {
                e.response()?.errorBody()?.string()
            } catch (ex: Exception) {
                null
            }
            val errorMessage = if (errorBody != null) {
                // Fall back to the raw body if it is not valid JSON
                try {
                    val jsonObject = JSONObject(errorBody)
                    jsonObject.optString("message", "Registration failed")
                } catch (ex: Exception) {
                    errorBody
                }
            } else {
                when (e.code()) {
                    400 -> "Invalid registration data"
                    409 -> "User already exists"
                    else -> "Registration failed: ${e.message()}"
                }
            }
            Result.failure(Exception(errorMessage))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    suspend fun forgotPassword(memberMobile: String): Result<String> {
        return try {
            val response = authApi.forgotPassword(
                ForgotPasswordRequest(memberMobile)
            )
            // Success requires both the flag and a non-null data; otherwise the server's message
            // is used, or the default when that message is null.
            if (response.success && response.data != null) {
                Result.success(response.data.message)
            } else {
                Result.failure(Exception(response.message ?: "Password reset failed"))
            }
        } catch (e: HttpException) {
            val errorBody = try {
                // Here a missing body becomes the default text instead of a status-specific
                // message, and the status code and body are combined into one "HTTP 500: ..."
                // string for the helper.
                e.response()?.errorBody()?.string() ?: "Password reset failed"
            } catch (ex: Exception) {
                "Password reset failed"
            }
            val friendlyMessage = getUserFriendlyErrorMessage("HTTP ${e.code()}: $errorBody")
            Result.failure(Exception(friendlyMessage))
        } catch (e: Exception) {
            // e.message may be null, and it is passed to the helper as it is.
            val friendlyMessage = getUserFriendlyErrorMessage(e.message)
            Result.failure(Exception(friendlyMessage))
        }
    }
    
    suspend fun changePassword(
        currentPassword: String,
        newPassword: String,
        confirmPassword: String
    ): Result<String> {
        return try {
            val response = authApi.changePassword(
                ChangePasswordRequest(currentPassword, newPassword, confirmPassword)
            )
            if (response.success && response.data != null) {
                Result.success(response.data.message)
            } else {
                Result.failure(Exception(response.message ?: "Password change failed"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    suspend fun logout(): Result<String> {
        return try {
            val response = authApi.logout()
            // Local data is cleared as soon as the call returns, even when response.success is
            // false.
            tokenManager.clearToken()
            tokenManager.clearUserInfo()
            if (response.success && response.data != null) {
                Result.success(response.data.message)
            } else {
                Result.success("Logged out successfully")
            }
        } catch (e: Exception) {
            // Even if API call fails, clear local data
            tokenManager.clearToken()
            tokenManager.clearUserInfo()
            // Logout always reports success. Only an exception thrown by the clearing calls in
            // this catch block would escape.
            Result.success("Logged out successfully")
        }
    }
    
    fun isLoggedIn(): Boolean {
        // runBlocking blocks the calling thread until the token read finishes. A null token, an
        // empty token, or any exception yields false.
        return runBlocking {
            try {
                val token = tokenManager.getToken()
                token != null && token.isNotEmpty()
            } catch (e: Exception) {
                false
            }
        }
    }
    
    /**
     * This and the methods below pass straight through to TokenManager with no added logic or
     * error handling.
     */
    suspend fun getToken(): String? {
        return tokenManager.getToken()
    }
    
    suspend fun isFirstTime(): Boolean {
        return tokenManager.isFirstTime()
    }
    
    suspend fun setFirstTimeDone() {
        tokenManager.setFirstTimeDone()
    }
    
    suspend fun saveLanguage(languageCode: String) {
        tokenManager.saveLanguage(languageCode)
    }
    
    suspend fun getLanguage(): String? {
        return tokenManager.getLanguage()
    }
}
