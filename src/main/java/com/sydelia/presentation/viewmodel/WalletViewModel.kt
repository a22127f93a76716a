/*
 * Drives the wallet screens. loadWallet starts separate coroutines that each fill one part of
 * WalletUiState, withdraw and addMoney set the balance from server responses, and loadNotices
 * fetches notices sorted by date. Every write goes through MutableStateFlow.update, so coroutines
 * finishing in any order each change only their own fields.
 */
package com.sydelia.presentation.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydelia.data.model.AddMoneyRequest
import com.sydelia.data.model.AddMoneyResponse
import com.sydelia.data.model.WithdrawalRequest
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

    /** Balance, recent transactions, UPI merchants and the withdrawal window, each loaded on its own. */
    fun loadWallet() {
        // Each request runs in its own coroutine, so a slow or failed call does not hold back the
        // others. Only a transactions failure sets error; the other calls keep their previous
        // values on failure.
        viewModelScope.launch {
            walletRepository.getWalletBalance().onSuccess { balance -> _uiState.update { it.copy(balance = balance.balance) } }
        }
        viewModelScope.launch {
            walletRepository.getTransactions()
                .onSuccess { transactions -> _uiState.update { it.copy(transactions = transactions) } }
                .onFailure { e -> _uiState.update { it.copy(error = e.message) } }
        }
        viewModelScope.launch {
            walletRepository.getUpiMerchants().onSuccess { merchants -> _uiState.update { it.copy(merchants = merchants) } }
        }
        viewModelScope.launch {
            walletRepository.getWithdrawalAvailability()
                .onSuccess { availability -> _uiState.update { it.copy(withdrawalAvailability = availability.data) } }
        }
        viewModelScope.launch {
            bankRepository.getBankDetails().onSuccess { banks -> _uiState.update { it.copy(bankAccounts = banks) } }
        }
    }

    /**
     * Suspends until the repository answers and hands the Result to the caller; the balance is
     * replaced with newBalance only on success.
     */
    suspend fun addMoney(request: AddMoneyRequest): Result<AddMoneyResponse> =
        walletRepository.addMoney(request).onSuccess { response -> _uiState.update { it.copy(balance = response.newBalance) } }

    fun withdraw(amount: Double, method: String) {
        viewModelScope.launch {
            // Clears the previous message and error before the request, so stale text from an
            // earlier attempt is not shown alongside the new result.
            _uiState.update { it.copy(isProcessing = true, withdrawalMessage = null, error = null) }
            walletRepository.withdraw(WithdrawalRequest(amount, method))
                .onSuccess { response ->
                    _uiState.update {
                        // The amount is formatted with no decimals, e.g. 1500.6 becomes
                        // "Withdrawal of ₹1501 requested".
                        it.copy(isProcessing = false, balance = response.newBalance, withdrawalMessage = "Withdrawal of ₹%.0f requested".format(amount))
                    }
                    // Reloads everything afterwards, so transactions, availability and balance are
                    // fetched again after the withdrawal.
                    loadWallet()
                }
                .onFailure { e -> _uiState.update { it.copy(isProcessing = false, error = e.message) } }
        }
    }

    fun loadNotices() {
        viewModelScope.launch {
            try {
                val response = noticeApi.getNotices()
                // A null data list becomes empty; notices are ordered by descending date.
                _uiState.update { it.copy(notices = response.data.orEmpty().sortedByDescending { notice -> notice.date }) }
            } catch (e: Exception) {
                Log.e(TAG, "Error loading notices", e)
                // The raw exception is logged, while the UI gets the message mapped by
                // getUserFriendlyErrorMessage.
                _uiState.update { it.copy(error = getUserFriendlyErrorMessage(e.message)) }
            }
        }
    }
}
