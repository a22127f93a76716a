/*
 * Drives the bank-account screen from one BankUiState flow. loadAccounts fills the list, and every
 * change (save, delete, set primary) goes through the private run helper. run records a success
 * message or an error and then reloads the list from the repository. After each change, message
 * and error are mutually exclusive, so the screen shows at most one of them.
 */
package com.sydelia.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydelia.data.remote.api.BankDetail
import com.sydelia.data.repository.BankRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

data class BankUiState(
    val accounts: List<BankDetail> = emptyList(),
    val message: String? = null,
    val error: String? = null
)

/** The user's bank accounts: list, add, edit, delete and choose the primary one. */
@HiltViewModel
class BankViewModel @Inject constructor(
    private val bankRepository: BankRepository
) : ViewModel() {

    /**
     * The only writable copy of the state; callers see it read-only through uiState.
     */
    private val _uiState = MutableStateFlow(BankUiState())
    val uiState: StateFlow<BankUiState> = _uiState.asStateFlow()

    fun loadAccounts() {
        viewModelScope.launch {
            // A failure sets error but leaves the previous accounts and message in place.
            bankRepository.getBankDetails()
                .onSuccess { accounts -> _uiState.update { it.copy(accounts = accounts) } }
                .onFailure { e -> _uiState.update { it.copy(error = e.message) } }
        }
    }

    /** Saves a new account, or the changes to an existing one when its id is given. */
    fun saveAccount(id: String?, holder: String, bankName: String, number: String, ifsc: String, type: String) {
        // All five fields must hold a non-space character; for example a number of "  " counts as
        // missing, and nothing is sent.
        if (listOf(holder, bankName, number, ifsc, type).any { it.isBlank() }) {
            _uiState.update { it.copy(error = "Please fill in all bank details", message = null) }
            return
        }
        run(if (id == null) "Bank account added" else "Bank account updated") {
            if (id == null) bankRepository.addBankDetails(holder, bankName, number, ifsc, type)
            else bankRepository.updateBankDetails(id, holder, bankName, number, ifsc, type)
        }
    }

    fun deleteAccount(id: String) = run("Bank account deleted") { bankRepository.deleteBankDetails(id) }

    fun setPrimary(id: String) = run("Primary account changed") { bankRepository.setPrimaryAccount(id) }

    private fun run(done: String, call: suspend () -> Result<Any>) {
        viewModelScope.launch {
            call()
                .onSuccess { _uiState.update { it.copy(message = done, error = null) } }
                .onFailure { e -> _uiState.update { it.copy(error = e.message, message = null) } }
            // Reloads after success and failure alike, so the list reflects the server either way.
            loadAccounts()
        }
    }
}
