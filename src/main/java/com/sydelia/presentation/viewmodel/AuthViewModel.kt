/*
 * Bridges the sign-in screens and AuthRepository. Register and login are suspend calls that turn
 * the repository's Result into an onResult callback through deliver, and a success also starts
 * push-token registration without waiting for it. The other methods pass their arguments straight
 * to the repository. The exception is selectLanguage, which saves the choice and then applies it
 * to the application context's resources through LocaleManager.
 */
package com.sydelia.presentation.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydelia.data.model.AuthResponse
import com.sydelia.data.repository.AuthRepository
import com.sydelia.data.repository.PushNotificationRepository
import com.sydelia.utils.LocaleManager
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Sign-in flow: registration, login, password reset, the chosen language and the first-start flag.
 * After a successful sign-in the device's push token is registered with the server.
 */
@HiltViewModel
class AuthViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val authRepository: AuthRepository,
    private val pushNotificationRepository: PushNotificationRepository
) : ViewModel() {

    /** Calls onResult with true and the server's message, or false and the reason it failed. */
    suspend fun register(
        username: String,
        phone: String,
        email: String,
        password: String,
        onResult: (Boolean, String) -> Unit
    ) {
        deliver(authRepository.register(username, phone, email, password), "Registration failed", onResult)
    }

    suspend fun login(username: String, password: String, onResult: (Boolean, String) -> Unit) {
        deliver(authRepository.login(username, password), "Login failed", onResult)
    }

    /**
     * Success needs a response whose success is true, so a failed Result, a null response or
     * success false all report false. The failure text takes the server's message first, then the
     * exception's, then the fallback. A thrown error with message "timeout" and no response gives
     * (false, "timeout").
     */
    private fun deliver(result: Result<AuthResponse>, fallback: String, onResult: (Boolean, String) -> Unit) {
        val response = result.getOrNull()
        if (response?.success == true) {
            registerPushToken()
            onResult(true, response.message ?: "")
        } else {
            onResult(false, response?.message ?: result.exceptionOrNull()?.message ?: fallback)
        }
    }

    /**
     * Runs in viewModelScope, so onResult is called without waiting. A failure is only logged and
     * never reaches the caller, and the job is cancelled if the view model is cleared.
     */
    private fun registerPushToken() {
        viewModelScope.launch {
            pushNotificationRepository.registerPushToken()
                .onFailure { Log.e("AuthViewModel", "Push token not registered: ${it.message}") }
        }
    }

    suspend fun forgotPassword(memberMobile: String): Result<String> = authRepository.forgotPassword(memberMobile)

    suspend fun saveLanguage(languageCode: String) = authRepository.saveLanguage(languageCode)

    suspend fun setFirstTimeDone() = authRepository.setFirstTimeDone()

    suspend fun changePassword(currentPassword: String, newPassword: String, confirmPassword: String): Result<String> =
        authRepository.changePassword(currentPassword, newPassword, confirmPassword)

    suspend fun getCurrentToken(): String? = authRepository.getToken()

    /** Saves the language and applies it to the app's resources; the session keeps its token. */
    suspend fun selectLanguage(token: String, language: String) {
        Log.d("AuthViewModel", "Language $language for session ${token.take(8)}")
        // Saving comes before applying, so the stored choice is already in place when the
        // resources change.
        saveLanguage(language)
        LocaleManager.applyLocale(context, language)
    }
}
