/*
 * Backs the slider menu: on creation it loads the profile, wallet balance, stored language and
 * notification preference into one state flow. Later user actions save a setting through
 * TokenManager before updating that state. Logout calls AuthRepository first and then clears the
 * locally stored token and user info.
 */
package com.sydelia.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydelia.data.local.TokenManager
import com.sydelia.data.repository.AuthRepository
import com.sydelia.data.repository.ProfileRepository
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class SliderMenuViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val profileRepository: ProfileRepository,
    private val tokenManager: TokenManager
) : ViewModel() {
    private val _uiState = MutableStateFlow(SliderMenuUiState())
    val uiState: StateFlow<SliderMenuUiState> = _uiState.asStateFlow()

    init {
        loadUserProfile()
    }

    private fun loadUserProfile() {
        viewModelScope.launch {
            try {
                val profile = profileRepository.getProfile()
                val balance = profileRepository.getWalletBalance()
                // Falls back to "en" when no language has been saved.
                val currentLanguage = tokenManager.getLanguage() ?: "en"
                val notificationsEnabled = tokenManager.getNotificationPreference()
                // All four fields are written in one update, so an exception from any earlier call
                // leaves them all at their defaults and only sets error.
                _uiState.update { it.copy(
                    profile = profile,
                    balance = balance,
                    language = currentLanguage,
                    notificationsEnabled = notificationsEnabled
                )}
            } catch (e: Exception) {
                _uiState.update { it.copy(error = e.message) }
            }
        }
    }

    fun toggleLanguageModal() {
        _uiState.update { it.copy(showLanguageModal = !it.showLanguageModal) }
    }

    fun setLanguage(language: String) {
        viewModelScope.launch {
            // The state changes only after saveLanguage returns, so the shown language follows
            // what was stored.
            tokenManager.saveLanguage(language)
            _uiState.update { it.copy(language = language) }
        }
    }

    fun toggleNotifications(enabled: Boolean) {
        viewModelScope.launch {
            tokenManager.saveNotificationPreference(enabled)
            _uiState.update { it.copy(notificationsEnabled = enabled) }
        }
    }

    fun logout() {
        viewModelScope.launch {
            try {
                // The local token and user info are cleared only after the remote logout returns;
                // an exception from it skips both clears.
                authRepository.logout()
                tokenManager.clearToken()
                tokenManager.clearUserInfo()
            } catch (e: Exception) {
                // Failures during logout are ignored
            }
        }
    }
}
