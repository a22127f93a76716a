/*
 * Pages through the user's winnings with optional market and game-type filters, all kept in
 * WinningsUiState. Changing a filter stores it and reloads page 1. loadWinnings reads the filters
 * from the state once its coroutine runs, so they must be stored before the call.
 */
package com.sydelia.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydelia.data.repository.WinningRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The user's winnings with their summary, a page at a time, optionally of one market or game type. */
@HiltViewModel
class WinningsViewModel @Inject constructor(
    private val winningRepository: WinningRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(WinningsUiState())
    val uiState: StateFlow<WinningsUiState> = _uiState.asStateFlow()

    /**
     * The default page is read when the call is made, so a bare loadWinnings() reloads the page
     * currently shown.
     */
    fun loadWinnings(page: Int = _uiState.value.currentPage) {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            val state = _uiState.value
            try {
                // Pages hold 10 winnings; the repository throws on failure instead of returning a
                // Result, hence the try.
                val history = winningRepository.getWinningHistory(page, 10, state.selectedMarketId, state.selectedGameType)
                _uiState.update {
                    it.copy(
                        winnings = history.winnings, summary = history.summary, pagination = history.pagination,
                        currentPage = page, isLoading = false, error = null
                    )
                }
            } catch (e: Exception) {
                // On failure the previous winnings, summary and currentPage stay in place.
                _uiState.update { it.copy(isLoading = false, error = e.message) }
            }
        }
    }

    fun setMarketFilter(marketId: String?) {
        _uiState.update { it.copy(selectedMarketId = marketId) }
        loadWinnings(1)
    }

    fun setGameTypeFilter(gameType: String?) {
        _uiState.update { it.copy(selectedGameType = gameType) }
        loadWinnings(1)
    }
}
