/*
 * Shows whether this device's push token has reached the server and lets the user send it again.
 * refreshState reads the state from the repository's synchronous getters, once at construction and
 * again after each re-registration.
 */
package com.sydelia.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydelia.data.repository.PushNotificationRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

data class SettingsUiState(
    val isTokenSent: Boolean = false,
    val token: String? = null,
    val message: String? = null
)

/** Push registration: whether this device's token reached the server, and registering it again. */
@HiltViewModel
class SettingsViewModel @Inject constructor(
    val pushNotificationRepository: PushNotificationRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(SettingsUiState())
    val uiState: StateFlow<SettingsUiState> = _uiState.asStateFlow()

    init {
        refreshState()
    }

    private fun refreshState() {
        _uiState.update {
            it.copy(isTokenSent = pushNotificationRepository.isTokenSent(), token = pushNotificationRepository.getCachedFCMToken())
        }
    }

    fun reRegister() {
        viewModelScope.launch {
            pushNotificationRepository.clearTokenSentFlag()
            val result = pushNotificationRepository.registerPushToken()
            // State is re-read after the call so the flag and token reflect what registration
            // stored. The message is then the success value or, on failure, the exception's text.
            refreshState()
            _uiState.update { it.copy(message = result.getOrElse { e -> e.message }) }
        }
    }
}
