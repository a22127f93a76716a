/*
 * Shows the user's bet history and lets an open bet be cancelled; both paths write into one
 * BettingHistoryUiState flow. Error texts pass through getUserFriendlyErrorMessage, so raw HTTP
 * failures reach the screen as plain sentences. A cancel always ends with a fresh load, so the
 * bet's new status comes from the server.
 */
package com.sydelia.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydelia.data.model.BetHistory
import com.sydelia.data.repository.BettingHistoryRepository
import com.sydelia.presentation.components.getUserFriendlyErrorMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

data class BettingHistoryUiState(
    val isLoading: Boolean = false,
    val bets: List<BetHistory> = emptyList(),
    val message: String? = null,
    val error: String? = null
)

/** The user's bets, newest first; an open bet can be cancelled while the server allows it. */
@HiltViewModel
class BettingHistoryViewModel @Inject constructor(
    private val bettingHistoryRepository: BettingHistoryRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(BettingHistoryUiState())
    val uiState: StateFlow<BettingHistoryUiState> = _uiState.asStateFlow()

    fun loadHistory() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            // Only the first page of up to 50 bets is fetched; older bets are not reachable from
            // here.
            bettingHistoryRepository.getBettingHistory(1, 50)
                .onSuccess { history -> _uiState.update { it.copy(isLoading = false, bets = history.bets, error = null) } }
                .onFailure { e -> _uiState.update { it.copy(isLoading = false, error = getUserFriendlyErrorMessage(e.message)) } }
        }
    }

    fun cancelBet(betId: String) {
        viewModelScope.launch {
            // On success the string the repository returns is shown as the message, and any
            // earlier error is cleared.
            bettingHistoryRepository.cancelBet(betId)
                .onSuccess { message -> _uiState.update { it.copy(message = message, error = null) } }
                .onFailure { e -> _uiState.update { it.copy(error = getUserFriendlyErrorMessage(e.message)) } }
            loadHistory()
        }
    }
}
