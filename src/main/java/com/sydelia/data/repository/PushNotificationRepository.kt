/*
 * Fetches the Firebase Cloud Messaging token, caches it in private shared preferences and
 * registers it with the backend along with the device maker and model. registerPushToken runs
 * getFCMToken first, then passes the token to updatePushToken, and each step reports its outcome
 * as a Result. The same preferences file holds a boolean that is set after a successful upload.
 * isTokenSent reads that flag, clearTokenSentFlag resets it, and getCachedFCMToken returns the
 * last stored token without contacting Firebase.
 */
package com.sydelia.data.repository

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.util.Log
import com.sydelia.data.remote.api.PushNotificationApi
import com.sydelia.data.remote.api.UpdatePushTokenRequest
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.tasks.await

@Singleton
class PushNotificationRepository @Inject constructor(
    private val pushNotificationApi: PushNotificationApi,
    @ApplicationContext private val context: Context
) {
    companion object {
        private const val TAG = "PushNotificationRepo"
        private const val PREFS_NAME = "matka_prefs"
        private const val KEY_FCM_TOKEN = "fcm_token"
        private const val KEY_TOKEN_SENT = "fcm_token_sent"
    }

    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Get current FCM token
     */
    suspend fun getFCMToken(): Result<String> {
        return try {
            // await suspends until the Firebase task finishes; a failed task throws here and is
            // handled by the catch below.
            val token = FirebaseMessaging.getInstance().token.await()

            // Save token locally
            prefs.edit().putString(KEY_FCM_TOKEN, token).apply()

            Log.d(TAG, "FCM Token retrieved")
            Result.success(token)
        } catch (e: Exception) {
            Log.e(TAG, "Error getting FCM token", e)

            // Provide user-friendly error messages
            val errorMessage = when {
                e.message?.contains("FIS_AUTH_ERROR") == true ->
                    "Firebase not configured. Please add google-services.json file from Firebase Console."
                e.message?.contains("SERVICE_NOT_AVAILABLE") == true ->
                    "Firebase service unavailable. Please check your internet connection."
                else -> "Failed to get push token: ${e.message}"
            }

            Result.failure(Exception(errorMessage))
        }
    }

    /**
     * Get cached FCM token
     */
    fun getCachedFCMToken(): String? {
        return prefs.getString(KEY_FCM_TOKEN, null)
    }

    /**
     * Update push token on server
     */
    suspend fun updatePushToken(token: String): Result<String> {
        return try {
            val deviceInfo = "${Build.MANUFACTURER} ${Build.MODEL}"
            val request = UpdatePushTokenRequest(token, "android", deviceInfo)

            val response = pushNotificationApi.updatePushToken(request)

            // The sent flag is set only here; a rejected or failed upload leaves any earlier flag
            // value unchanged rather than clearing it.
            if (response.success) {
                // Save that token has been sent
                prefs.edit().putBoolean(KEY_TOKEN_SENT, true).apply()
                Log.d(TAG, "Push token updated successfully: ${response.message}")
                Result.success(response.message)
            } else {
                Log.e(TAG, "Failed to update push token: ${response.message}")
                Result.failure(Exception(response.message))
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error updating push token", e)
            Result.failure(e)
        }
    }

    /**
     * Register push token: fetch the FCM token and send it to the server
     */
    suspend fun registerPushToken(): Result<String> {
        return try {
            // Get FCM token
            val tokenResult = getFCMToken()
            // The token step's own exception is passed through, so callers see the friendly
            // Firebase message built in getFCMToken.
            if (tokenResult.isFailure) {
                return Result.failure(tokenResult.exceptionOrNull() ?: Exception("Failed to get FCM token"))
            }

            val token = tokenResult.getOrNull() ?: return Result.failure(Exception("Token is null"))

            // Update token on server
            updatePushToken(token)
        } catch (e: Exception) {
            Log.e(TAG, "Error registering push token", e)
            Result.failure(e)
        }
    }

    /**
     * Check if token has been sent to server
     */
    fun isTokenSent(): Boolean {
        return prefs.getBoolean(KEY_TOKEN_SENT, false)
    }

    /**
     * Clear token sent flag
     */
    fun clearTokenSentFlag() {
        // Writing false has the same effect for isTokenSent as removing the key, since false is
        // also its default.
        prefs.edit().putBoolean(KEY_TOKEN_SENT, false).apply()
    }
}
