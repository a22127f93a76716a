/*
 * Holds everything a wallet screen shows as one immutable value, changed with copy(). The defaults
 * describe an idle state with nothing loaded yet, a zero balance and no message, notice or error.
 */
package com.sydelia.presentation.viewmodel

import com.sydelia.data.model.Transaction
import com.sydelia.data.model.UpiMerchant
import com.sydelia.data.model.WithdrawalAvailability
import com.sydelia.data.remote.api.BankDetail
import com.sydelia.presentation.screens.Notice

data class WalletUiState(
    val balance: Double = 0.0,
    val transactions: List<Transaction> = emptyList(),
    val merchants: List<UpiMerchant> = emptyList(),
    val withdrawalAvailability: WithdrawalAvailability? = null,
    val bankAccounts: List<BankDetail> = emptyList(),
    val isProcessing: Boolean = false,
    val withdrawalMessage: String? = null,
    val notices: List<Notice> = emptyList(),
    val error: String? = null
)
