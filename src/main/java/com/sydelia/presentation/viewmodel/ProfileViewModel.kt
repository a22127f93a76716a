/*
 * Loads and edits the member's detailed profile through ProfileRepository, keeping the loading
 * flag, the profile and the outcome texts in one ProfileUiState flow. An update replaces the shown
 * profile with the one the repository returns, so no reload is needed afterwards.
 */
package com.sydelia.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydelia.data.remote.api.DetailedProfile
import com.sydelia.data.repository.ProfileRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

data class ProfileUiState(
    val isLoading: Boolean = false,
    val profile: DetailedProfile? = null,
    val message: String? = null,
    val error: String? = null
)

/** The member's detailed profile and its edits. */
@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val profileRepository: ProfileRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(ProfileUiState())
    val uiState: StateFlow<ProfileUiState> = _uiState.asStateFlow()

    fun loadProfile() {
        viewModelScope.launch {
            // The error is cleared as loading starts, so a retry does not keep showing the last
            // failure.
            _uiState.update { it.copy(isLoading = true, error = null) }
            profileRepository.getDetailedProfile()
                .onSuccess { profile -> _uiState.update { it.copy(isLoading = false, profile = profile) } }
                .onFailure { e -> _uiState.update { it.copy(isLoading = false, error = e.message) } }
        }
    }

    fun updateProfile(name: String, email: String) {
        viewModelScope.launch {
            // No loading flag is set during an update; afterwards exactly one of message and error
            // is set.
            profileRepository.updateProfile(name, email)
                .onSuccess { profile -> _uiState.update { it.copy(profile = profile, message = "Profile updated", error = null) } }
                .onFailure { e -> _uiState.update { it.copy(error = e.message, message = null) } }
        }
    }
}
