package com.sydelia.presentation.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydelia.data.remote.api.NoticeApi
import com.sydelia.data.repository.BankRepository
import com.sydelia.data.repository.WalletRepository
import com.sydelia.presentation.components.getUserFriendlyErrorMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Tag for log messages from the wallet view model.
 */
private const val TAG = "WalletViewModel"

/**
 * Wallet screens' state: the balance and history come from WalletRepository, bank accounts from
 * BankRepository, and the notices from NoticeApi.
 */
@HiltViewModel
class WalletViewModel @Inject constructor(
    private val walletRepository: WalletRepository,
    private val bankRepository: BankRepository,
    private val noticeApi: NoticeApi
) : ViewModel() {

    private val _uiState = MutableStateFlow(WalletUiState())
    val uiState: StateFlow<WalletUiState> = _uiState.asStateFlow()

    fun loadNotices() {
        viewModelScope.launch {
            try {
                val response = noticeApi.getNotices()
                _uiState.update { it.copy(notices = response.data.orEmpty().sortedByDescending { notice -> notice.date }) }
            } catch (e: Exception) {
                Log.e(TAG, "Error loading notices", e)
                _uiState.update { it.copy(error = getUserFriendlyErrorMessage(e.message)) }
            }
        }
    }
}
