/*
 * Wraps the profile API with local caching in TokenManager, so screens get profile, wallet and
 * push-token data without handling network errors themselves. Reads of the basic profile and
 * wallet balance fall back to cached or default values instead of failing. Updates and
 * detailed-profile fetches return a Result and, on success, write a reduced UserProfile back to
 * the cache. Later cache reads in getProfile and getWalletBalance can therefore show data from the
 * last successful detailed fetch or update. Push-token calls keep the locally stored token in step
 * with the server.
 */
package com.sydelia.data.repository

import com.sydelia.data.local.TokenManager
import com.sydelia.data.model.UserProfile
import com.sydelia.data.remote.api.Address
import com.sydelia.data.remote.api.DetailedProfile
import com.sydelia.data.remote.api.ProfileApi
import com.sydelia.data.remote.api.RemovePushTokenRequest
import com.sydelia.data.remote.api.UpdateProfileRequest
import com.sydelia.data.remote.api.UpdatePushTokenRequest
import com.sydelia.presentation.components.getUserFriendlyErrorMessage
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.HttpException

/**
 * One shared instance, so all callers read and write the same TokenManager cache.
 */
@Singleton
class ProfileRepository @Inject constructor(
    private val profileApi: ProfileApi,
    private val tokenManager: TokenManager
) {
    /**
     * Never throws: a failed or empty response gives the cached profile, or a placeholder "Guest
     * User" with a zero balance when nothing is cached.
     */
    suspend fun getProfile(): UserProfile {
        return try {
            val response = profileApi.getProfile()
            if (response.success && response.data != null) {
                // response.data is already a UserProfile object
                response.data
            } else {
                // Return cached profile or default
                tokenManager.getUserProfile() ?: UserProfile("", "Guest User", "", null, 0.0)
            }
        } catch (e: Exception) {
            // Return cached profile or default on error
            tokenManager.getUserProfile() ?: UserProfile("", "Guest User", "", null, 0.0)
        }
    }
    
    /**
     * Never throws; the result is 0.0 whenever no real balance is available.
     */
    suspend fun getWalletBalance(): Double {
        return try {
            val response = profileApi.getWalletBalance()
            if (response.success && response.data != null) {
                response.data
            } else {
                // An unsuccessful but completed response gives 0.0 directly and does not consult
                // the cache, unlike the exception path below.
                0.0
            }
        } catch (e: Exception) {
            // Return cached wallet balance or default on error
            tokenManager.getWalletBalance() ?: 0.0
        }
    }

    /**
     * Update user profile
     */
    suspend fun updateProfile(
        memberName: String?,
        memberEmail: String?,
        pin: String? = null,
        dateOfBirth: String? = null,
        gender: String? = null,
        address: Address? = null
    ): Result<DetailedProfile> {
        // Null arguments are passed through as null fields in the request; this method does not
        // drop or validate them.
        return try {
            val request = UpdateProfileRequest(
                memberName = memberName,
                memberEmail = memberEmail,
                pin = pin,
                dob = dateOfBirth,
                gender = gender,
                address = address
            )
            val response = profileApi.updateProfile(request)
            
            // Both success and non-null data are required; a successful response with no data is
            // treated as a failure.
            if (response.success && response.data != null) {
                // Update local storage with new profile data
                val updatedProfile = UserProfile(
                    member_id = response.data.id,
                    name = response.data.name,
                    mobile = response.data.mobile,
                    email = response.data.email,
                    wallet_balance = response.data.walletBalance
                )
                // Only id, name, mobile, email and wallet balance are cached; pin, date of birth,
                // gender and address from the update are not stored locally.
                tokenManager.saveUserProfile(updatedProfile)
                Result.success(response.data)
            } else {
                // The server's message is preferred, with a fixed fallback text when it is null.
                Result.failure(Exception(response.message ?: "Profile update failed"))
            }
        } catch (e: HttpException) {
            // The status code is turned into text such as "HTTP 401" so the shared helper can map
            // it to a friendly message; this catch comes before the general one so HTTP errors
            // reach it.
            val errorMessage = "HTTP ${e.code()}"
            val friendlyMessage = getUserFriendlyErrorMessage(errorMessage)
            Result.failure(Exception(friendlyMessage))
        } catch (e: Exception) {
            // Other errors, such as connectivity failures, pass their raw message, which may be
            // null, to the same helper.
            val friendlyMessage = getUserFriendlyErrorMessage(e.message)
            Result.failure(Exception(friendlyMessage))
        }
    }

    /**
     * Get detailed member profile
     * Returns a failure if the API call fails (no fallback to local storage)
     */
    suspend fun getDetailedProfile(): Result<DetailedProfile> {
        return try {
            // Check if user is authenticated (has token)
            val token = tokenManager.getToken()
            // Returns early without any network call when no token is stored; this return leaves
            // the whole function, not just the try block.
            if (token == null) {
                return Result.failure(Exception("User not authenticated. Please login first."))
            }

            // Call API directly
            val response = profileApi.getDetailedProfile()
            
            if (response.success && response.data != null) {
                // Cache the profile data for quick access
                val cachedProfile = UserProfile(
                    member_id = response.data.id,
                    name = response.data.name,
                    mobile = response.data.mobile,
                    email = response.data.email,
                    wallet_balance = response.data.walletBalance
                )
                // Refreshes the cache that getProfile and getWalletBalance fall back to.
                tokenManager.saveUserProfile(cachedProfile)
                Result.success(response.data)
            } else {
                Result.failure(Exception("Failed to fetch profile details: No data returned"))
            }
        } catch (e: Exception) {
            // No fallback - return the error
            Result.failure(Exception("Error loading profile: ${e.message}", e))
        }

    }

    /**
     * Update push notification token
     */
    suspend fun updatePushToken(pushToken: String?, deviceType: String = "android", deviceName: String? = null): Result<String> {
        return try {
            val request = UpdatePushTokenRequest(
                pushToken = pushToken,
                deviceType = deviceType,
                deviceName = deviceName
            )
            val response = profileApi.updatePushToken(request)
            
            if (response.success && response.data != null) {
                // Save push token locally
                tokenManager.savePushToken(pushToken)
                Result.success(response.data.message)
            } else {
                Result.failure(Exception(response.message ?: "Failed to update push token"))
            }
        } catch (e: HttpException) {
            val errorMessage = "HTTP ${e.code()}"
            val friendlyMessage = getUserFriendlyErrorMessage(errorMessage)
            Result.failure(Exception(friendlyMessage))
        } catch (e: Exception) {
            val friendlyMessage = getUserFriendlyErrorMessage(e.message)
            Result.failure(Exception(friendlyMessage))
        }
    }
    
    /**
     * Remove push notification token
     */
    suspend fun removePushToken(pushToken: String?): Result<String> {
        return try {
            val request = RemovePushTokenRequest(pushToken = pushToken)
            val response = profileApi.removePushToken(request)
            
            // Clear local push token regardless of API response
            tokenManager.clearPushToken()
            
            if (response.success && response.data != null) {
                Result.success(response.data.message)
            } else {
                Result.success("Push token removed successfully")
            }
        } catch (e: Exception) {
            // Even if API call fails, clear local token
            tokenManager.clearPushToken()
            // Network errors are also reported as success, so callers such as a logout flow are
            // never blocked by this call.
            Result.success("Push token removed successfully")
        }
    }
    
    /**
     * Get local push token
     */
    suspend fun getPushToken(): String? {
        // Reads only the local store and makes no network request.
        return tokenManager.getPushToken()
    }
    
}
