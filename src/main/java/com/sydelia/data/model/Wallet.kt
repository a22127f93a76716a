/*
 * Bodies for balance, limits, deposits, withdrawals, transactions, payment methods and UPI
 * merchants. Most fields have defaults, so the server may omit them without breaking decoding. The
 * typealiases let wallet code use the bank API's request and record types under its own names
 * without a second definition.
 */
package com.sydelia.data.model

import com.sydelia.data.remote.api.UpdatePaymentMethodsRequest
import com.sydelia.data.remote.api.UpdateUserBankDetailsRequest
import com.sydelia.data.remote.api.UserBankDetails
import kotlinx.serialization.Serializable

data class WalletBalance(val balance: Double, val lastUpdated: String)

@Serializable
data class FinancialLimits(
    val minDeposit: Double = 0.0,
    val maxDeposit: Double = 0.0,
    val minWithdrawal: Double = 0.0,
    val maxWithdrawal: Double = 0.0
)

/**
 * When data is absent, every limit is 0.0.
 */
@Serializable
data class FinancialLimitsResponse(val success: Boolean, val data: FinancialLimits = FinancialLimits())

/**
 * merchantId defaults to an empty string when the caller has none.
 */
@Serializable
data class AddMoneyRequest(
    val amount: Double,
    val transactionId: String,
    val upiId: String,
    val paymentMethod: String,
    val merchantId: String = ""
)

@Serializable
data class AddMoneyResponse(
    val transactionId: String? = null,
    val amount: Double = 0.0,
    val newBalance: Double = 0.0
)

@Serializable
data class WithdrawalRequest(
    val amount: Double,
    val withdrawalMethod: String
)

@Serializable
data class WithdrawalResponse(
    val withdrawalId: String? = null,
    val amount: Double = 0.0,
    val status: String? = null,
    val newBalance: Double = 0.0
)

@Serializable
data class PaymentVerificationRequest(val transactionId: String)

/**
 * Transactions without a status read as "completed", and those without a balance as 0.0.
 */
@Serializable
data class Transaction(
    val id: String,
    val transactionType: String,
    val amount: Double,
    val status: String = "completed",
    val description: String? = null,
    val balanceAfter: Double = 0.0,
    val createdAt: String = ""
)

@Serializable
data class TransactionsResponse(
    val transactions: List<Transaction> = emptyList(),
    val totalPages: Int = 1,
    val page: Int = 1
)

@Serializable
data class PaymentMethods(
    val phonepe: String? = null,
    val gpay: String? = null,
    val paytm: String? = null
)

/** The wallet's form of the payment-method update: the same body as the bank API's. */
typealias PaymentMethodsRequest = UpdatePaymentMethodsRequest

/** The wallet's form of the user's bank details: the same record as the bank API's. */
typealias BankDetailsRequest = UpdateUserBankDetailsRequest
/**
 * Also an alias: reading the member's bank details yields UserBankDetails itself, so isEmpty() is
 * available here too.
 */
typealias BankDetailsResponse = UserBankDetails

@Serializable
data class WithdrawalAvailability(
    val isAvailable: Boolean = false,
    val withdrawalOpenTime: String = "",
    val withdrawalCloseTime: String = "",
    val currentTime: String = "",
    val minWithdrawal: Double = 0.0,
    val maxWithdrawal: Double = 0.0
)

/**
 * Without data, the response reads as not available, with empty times and zero limits.
 */
@Serializable
data class WithdrawalAvailabilityResponse(
    val success: Boolean,
    val data: WithdrawalAvailability = WithdrawalAvailability()
)

/**
 * displayOrder may be absent, so any sort on it has to handle null.
 */
@Serializable
data class UpiMerchant(
    val id: String,
    val merchantName: String,
    val upiId: String,
    val displayOrder: Int? = null
)

@Serializable
data class UpiMerchantList(val merchants: List<UpiMerchant> = emptyList())

/**
 * A missing data object gives an empty merchant list.
 */
@Serializable
data class UpiMerchantsResponse(val success: Boolean, val data: UpiMerchantList = UpiMerchantList())
