/*
 * Wraps the wallet and profile network calls so that callers always get a Result. Server failures,
 * HTTP errors and other exceptions become Result.failure rather than being thrown. The balance is
 * read from the profile API and stored through TokenManager. That stored value is the fallback
 * when a fetch throws, and the source of getWalletBalanceFlow. After a successful addMoney,
 * withdraw or verifyPayment, getWalletBalance is called again so the stored balance is refreshed;
 * the refresh's own Result is ignored. Several methods read the HTTP error body and pass it
 * through getUserFriendlyErrorMessage, and most log request and response details.
 */
package com.sydelia.data.repository

import android.util.Log
import com.sydelia.data.local.TokenManager
import com.sydelia.data.model.AddMoneyRequest
import com.sydelia.data.model.AddMoneyResponse
import com.sydelia.data.model.BankDetailsRequest
import com.sydelia.data.model.BankDetailsResponse
import com.sydelia.data.model.FinancialLimits
import com.sydelia.data.model.PaymentMethods
import com.sydelia.data.model.PaymentMethodsRequest
import com.sydelia.data.model.PaymentVerificationRequest
import com.sydelia.data.model.Transaction
import com.sydelia.data.model.UpiMerchant
import com.sydelia.data.model.WalletBalance
import com.sydelia.data.model.WithdrawalAvailabilityResponse
import com.sydelia.data.model.WithdrawalRequest
import com.sydelia.data.model.WithdrawalResponse
import com.sydelia.data.remote.api.ProfileApi
import com.sydelia.data.remote.api.WalletApi
import com.sydelia.presentation.components.getUserFriendlyErrorMessage
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import retrofit2.HttpException

/**
 * A single shared instance that keeps no mutable state of its own; everything that persists lives
 * in TokenManager or on the server.
 */
@Singleton
class WalletRepository @Inject constructor(
    private val walletApi: WalletApi,
    private val profileApi: ProfileApi,
    private val tokenManager: TokenManager
) {

    /**
     * Returns the server balance when the profile call succeeds. When the server answers but
     * reports failure or omits data, it returns a failure without looking at the cache. Only a
     * thrown exception falls back to the cached value.
     */
    suspend fun getWalletBalance(): Result<WalletBalance> {
        return try {
            // Fetch fresh balance from the profile API
            val response = profileApi.getDetailedProfile()
            if (response.success && response.data != null) {
                val balance = response.data.walletBalance
                // Stored before returning so the cache fallback and the balance flow see the
                // latest server value.
                tokenManager.saveWalletBalance(balance)

                // lastUpdated is the device clock at the moment of this call, in epoch
                // milliseconds as a string, not a server timestamp.
                Result.success(
                    WalletBalance(
                        balance = balance,
                        lastUpdated = System.currentTimeMillis().toString()
                    )
                )
            } else {
                Result.failure(Exception("Failed to fetch wallet balance"))
            }
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of being turned into a cached
            // or failed Result by the catch below.
            throw e
        } catch (e: Exception) {
            // On failure, fall back to the cached balance
            val cachedBalance = tokenManager.getWalletBalance()
            // The cached value gets a fresh lastUpdated too, so callers cannot tell a stale cached
            // balance from a fetched one by that field.
            if (cachedBalance != null) {
                Result.success(
                    WalletBalance(
                        balance = cachedBalance,
                        lastUpdated = System.currentTimeMillis().toString()
                    )
                )
            } else {
                // The original exception is returned only when there is neither a server answer
                // nor a cached balance.
                Result.failure(e)
            }
        }
    }

    // Get wallet balance flow from local storage
    fun getWalletBalanceFlow(): Flow<Double?> {
        // Emits whatever TokenManager holds; getWalletBalance, and the refreshes after money
        // operations, are what update that stored value.
        return tokenManager.getWalletBalanceFlow()
    }

    /**
     * Only the success flag is checked here. response.data is passed through as it is, and every
     * exception, cancellation included, is returned as a failure.
     */
    suspend fun getFinancialLimits(): Result<FinancialLimits> {
        return try {
            val response = walletApi.getFinancialLimits()
            if (response.success) {
                Result.success(response.data)
            } else {
                Result.failure(Exception("Failed to fetch financial limits"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Sends a top-up record to the server and, on success, refreshes the balance before returning
     * the server's data.
     */
    suspend fun addMoney(request: AddMoneyRequest): Result<AddMoneyResponse> {
        return try {
            Log.d("WalletRepository", "=== ADD MONEY API CALL ===")
            Log.d("WalletRepository", "Request Object: $request")
            Log.d("WalletRepository", "  amount: ${request.amount}")
            Log.d("WalletRepository", "  transactionId: ${request.transactionId}")
            Log.d("WalletRepository", "  upiId: ${request.upiId}")
            Log.d("WalletRepository", "  paymentMethod: ${request.paymentMethod}")

            val response = walletApi.addMoney(request)
            Log.d("WalletRepository", "API Response - Success: ${response.success}, Message: ${response.message}, Data: ${response.data}")

            // Both success and non-null data are required; a success flag with null data is
            // treated as a failure with the server's message.
            if (response.success && response.data != null) {
                // Refresh wallet balance
                getWalletBalance()
                Result.success(response.data)
            } else {
                val errorMsg = response.message ?: "Failed to add money"
                Log.e("WalletRepository", "API returned error: $errorMsg")
                Result.failure(Exception(errorMsg))
            }
        } catch (e: HttpException) {
            // The error body is read once into a string. Any failure while reading it yields a
            // placeholder instead of escaping this catch block.
            val errorBody = try {
                e.response()?.errorBody()?.string() ?: "No error body"
            } catch (ex: Exception) {
                "Could not parse error body"
            }
            Log.e("WalletRepository", "HTTP ${e.code()} Error in addMoney")
            Log.e("WalletRepository", "Error Body: $errorBody")
            // The friendly text is derived from the combined "HTTP <code>: <body>" string, so both
            // the status and the raw body are available to the mapper.
            val friendlyMessage = getUserFriendlyErrorMessage("HTTP ${e.code()}: $errorBody")
            Result.failure(Exception(friendlyMessage))
        } catch (e: Exception) {
            Log.e("WalletRepository", "Exception in addMoney: ${e.message}", e)
            Result.failure(e)
        }
    }

    /**
     * Submits a withdrawal request and, on success, refreshes the balance the same way addMoney
     * does.
     */
    suspend fun withdraw(request: WithdrawalRequest): Result<WithdrawalResponse> {
        return try {
            Log.d("WalletRepository", "=== WITHDRAWAL REQUEST API CALL ===")
            Log.d("WalletRepository", "Amount: ₹${request.amount}")
            Log.d("WalletRepository", "Method: ${request.withdrawalMethod}")

            val response = walletApi.withdraw(request)
            Log.d("WalletRepository", "Response - Success: ${response.success}, Message: ${response.message}")

            if (response.success && response.data != null) {
                // Refresh wallet balance after withdrawal request
                getWalletBalance()
                Result.success(response.data)
            } else {
                val errorMsg = response.message ?: "Failed to withdraw"
                Log.e("WalletRepository", "API returned error: $errorMsg")
                Result.failure(Exception(errorMsg))
            }
        } catch (e: HttpException) {
            // Parse the error response body to get the actual error message
            var errorMessage = "No error body"
            try {
                val errorBody = e.response()?.errorBody()?.string()
                Log.d("WalletRepository", "Error body JSON: $errorBody")

                // Pulls the text of the JSON "message" field out by searching the string rather
                // than parsing JSON. When no "message" field is present, the raw body is used
                // instead.
                if (errorBody != null && errorBody.contains("\"message\"")) {
                    // Extract message between "message":" and "
                    val startIndex = errorBody.indexOf("\"message\":\"") + 11
                    val endIndex = errorBody.indexOf("\"", startIndex)
                    // The > 10 test rejects that not-found case. Example: in
                    // {"success":false,"message":"Insufficient balance"} the pattern starts at 17,
                    // so startIndex is 28, and the next quote ends the substring at "Insufficient
                    // balance". The text stops at the first quote character, so a message
                    // containing an escaped quote comes out shortened.
                    if (startIndex > 10 && endIndex > startIndex) {
                        errorMessage = errorBody.substring(startIndex, endIndex)
                    } else {
                        errorMessage = errorBody
                    }
                } else if (errorBody != null) {
                    errorMessage = errorBody
                }
            } catch (ex: Exception) {
                errorMessage = "Could not parse error body"
            }

            Log.e("WalletRepository", "HTTP ${e.code()} Error in withdraw")
            Log.e("WalletRepository", "Error Message: $errorMessage")
            val friendlyMessage = getUserFriendlyErrorMessage("HTTP ${e.code()}: $errorMessage")
            Result.failure(Exception(friendlyMessage))
        } catch (e: Exception) {
            Log.e("WalletRepository", "Exception in withdraw: ${e.message}", e)
            Result.failure(e)
        }
    }

    /**
     * Asks the server to confirm a payment. A success response with no data still succeeds,
     * returning a default confirmation string.
     */
    suspend fun verifyPayment(request: PaymentVerificationRequest): Result<String> {
        return try {
            val response = walletApi.verifyPayment(request)

            if (!response.success) {
                // Returns early from inside the try, so the balance refresh happens only when the
                // server reports success.
                return Result.failure(Exception(response.message ?: "Payment verification failed"))
            }

            // Refresh wallet balance after successful verification
            getWalletBalance()

            Result.success(response.data ?: "Payment verified successfully")
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * The default limit of 10000 asks for the whole history in one page. Only the transaction list
     * is returned; the page and totalPages fields are logged and then dropped.
     */
    suspend fun getTransactions(
        page: Int = 1,
        limit: Int = 10000,
        type: String? = null
    ): Result<List<Transaction>> {
        return try {
            Log.d("WalletRepository", "=== GET TRANSACTION HISTORY API CALL ===")
            Log.d("WalletRepository", "Fetching all transactions with page=$page, limit=$limit, type=$type")

            val response = walletApi.getTransactions(page, limit, type)
            Log.d("WalletRepository", "Response - Success: ${response.success}, Message: ${response.message}")
            Log.d("WalletRepository", "Response data: ${response.data}")

            if (response.success && response.data != null) {
                val transactions = response.data.transactions
                Log.d("WalletRepository", "✅ Loaded ${transactions.size} transactions from API")
                Log.d("WalletRepository", "Total pages: ${response.data.totalPages}, Current page: ${response.data.page}")

                if (transactions.isNotEmpty()) {
                    Log.d("WalletRepository", "First 3 transactions:")
                    transactions.take(3).forEachIndexed { index, tx ->
                        Log.d("WalletRepository", "  [$index] ID=${tx.id}, Type=${tx.transactionType}, Amount=₹${tx.amount}, Status=${tx.status}, Desc=${tx.description}")
                    }
                } else {
                    Log.w("WalletRepository", "⚠️ Transactions list is empty!")
                }

                Result.success(transactions)
            } else {
                val errorMsg = response.message ?: "Failed to fetch transactions"
                Log.e("WalletRepository", "❌ API returned error: $errorMsg")
                Log.e("WalletRepository", "Response success=${response.success}, data=${response.data}")
                Result.failure(Exception(errorMsg))
            }
        } catch (e: kotlinx.serialization.SerializationException) {
            Log.e("WalletRepository", "❌ JSON Parsing Error in getTransactions")
            Log.e("WalletRepository", "Error: ${e.message}", e)
            Log.e("WalletRepository", "This usually means the API response format doesn't match the Transaction model")
            Result.failure(Exception("Failed to parse transaction data: ${e.message}"))
        } catch (e: HttpException) {
            val errorBody = try {
                e.response()?.errorBody()?.string() ?: "No error body"
            } catch (ex: Exception) {
                "Could not parse error body"
            }
            Log.e("WalletRepository", "❌ HTTP ${e.code()} Error in getTransactions")
            Log.e("WalletRepository", "Error Body: $errorBody")
            // Unlike addMoney and withdraw, the raw status and body are returned without passing
            // through getUserFriendlyErrorMessage.
            Result.failure(Exception("HTTP ${e.code()}: $errorBody"))
        } catch (e: Exception) {
            Log.e("WalletRepository", "❌ Exception in getTransactions: ${e.message}", e)
            Log.e("WalletRepository", "Exception type: ${e.javaClass.simpleName}")
            Result.failure(e)
        }
    }

    /**
     * Fetches one transaction by its ID, treating a missing data field as a failure with the
     * server's message or a default one.
     */
    suspend fun getTransaction(transactionId: String): Result<Transaction> {
        return try {
            val response = walletApi.getTransaction(transactionId)

            if (response.success && response.data != null) {
                Result.success(response.data)
            } else {
                Result.failure(Exception(response.message ?: "Failed to fetch transaction"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Reads the saved payment methods; the same success-and-data rule as getTransaction decides
     * the outcome.
     */
    suspend fun getPaymentMethods(): Result<PaymentMethods> {
        return try {
            val response = walletApi.getPaymentMethods()

            if (response.success && response.data != null) {
                Result.success(response.data)
            } else {
                Result.failure(Exception(response.message ?: "Failed to fetch payment methods"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Sends updated payment methods and returns the version the server sends back, not the
     * request.
     */
    suspend fun updatePaymentMethods(request: PaymentMethodsRequest): Result<PaymentMethods> {
        return try {
            val response = walletApi.updatePaymentMethods(request)

            if (response.success && response.data != null) {
                Result.success(response.data)
            } else {
                Result.failure(Exception(response.message ?: "Failed to update payment methods"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Saves bank details and maps HTTP errors through getUserFriendlyErrorMessage, like addMoney.
     * Only the bank name is logged from the request.
     */
    suspend fun updateBankDetails(request: BankDetailsRequest): Result<BankDetailsResponse> {
        return try {
            Log.d("WalletRepository", "=== UPDATE BANK DETAILS API CALL ===")
            Log.d("WalletRepository", "Request: bank details for ${request.bankName}")

            val response = walletApi.updateBankDetails(request)
            Log.d("WalletRepository", "Response - Success: ${response.success}, Message: ${response.message}")

            if (response.success && response.data != null) {
                Result.success(response.data)
            } else {
                val errorMsg = response.message ?: "Failed to update bank details"
                Log.e("WalletRepository", "API returned error: $errorMsg")
                Result.failure(Exception(errorMsg))
            }
        } catch (e: HttpException) {
            val errorBody = try {
                e.response()?.errorBody()?.string() ?: "No error body"
            } catch (ex: Exception) {
                "Could not parse error body"
            }
            Log.e("WalletRepository", "HTTP ${e.code()} Error in updateBankDetails")
            Log.e("WalletRepository", "Error Body: $errorBody")
            val friendlyMessage = getUserFriendlyErrorMessage("HTTP ${e.code()}: $errorBody")
            Result.failure(Exception(friendlyMessage))
        } catch (e: Exception) {
            Log.e("WalletRepository", "Exception in updateBankDetails: ${e.message}", e)
            Result.failure(e)
        }
    }

    /**
     * Returns the whole response whatever its success flag, so callers must check success and
     * isAvailable themselves. Only thrown errors become failures.
     */
    suspend fun getWithdrawalAvailability(): Result<WithdrawalAvailabilityResponse> {
        return try {
            Log.d("WalletRepository", "=== GET WITHDRAWAL AVAILABILITY API CALL ===")
            val response = walletApi.getWithdrawalAvailability()
            Log.d("WalletRepository", "Response - Success: ${response.success}")
            Log.d("WalletRepository", "  isAvailable: ${response.data.isAvailable}")
            Log.d("WalletRepository", "  openTime: ${response.data.withdrawalOpenTime}")
            Log.d("WalletRepository", "  closeTime: ${response.data.withdrawalCloseTime}")
            Log.d("WalletRepository", "  currentTime: ${response.data.currentTime}")
            Log.d("WalletRepository", "  minWithdrawal: ${response.data.minWithdrawal}")
            Log.d("WalletRepository", "  maxWithdrawal: ${response.data.maxWithdrawal}")
            Result.success(response)
        } catch (e: HttpException) {
            val errorBody = try {
                e.response()?.errorBody()?.string() ?: "No error body"
            } catch (ex: Exception) {
                "Could not parse error body"
            }
            Log.e("WalletRepository", "HTTP ${e.code()} Error in getWithdrawalAvailability")
            Log.e("WalletRepository", "Error Body: $errorBody")
            val friendlyMessage = getUserFriendlyErrorMessage("HTTP ${e.code()}: $errorBody")
            Result.failure(Exception(friendlyMessage))
        } catch (e: Exception) {
            Log.e("WalletRepository", "Exception in getWithdrawalAvailability: ${e.message}", e)
            Result.failure(e)
        }
    }

    /**
     * Loads the UPI merchants and orders them for display. An empty list is reported as a failure,
     * just like a failed response.
     */
    suspend fun getUpiMerchants(): Result<List<UpiMerchant>> {
        return try {
            Log.d("WalletRepository", "=== GET UPI MERCHANTS API CALL ===")
            val response = walletApi.getUpiMerchants()
            Log.d("WalletRepository", "Response - Success: ${response.success}")

            if (response.success && response.data.merchants.isNotEmpty()) {
                // Sort by display order; merchants without one count as 999
                val sortedMerchants = response.data.merchants.sortedBy { it.displayOrder ?: 999 }
                Log.d("WalletRepository", "Loaded ${sortedMerchants.size} UPI merchants")
                sortedMerchants.forEach { merchant ->
                    Log.d("WalletRepository", "  - ${merchant.merchantName}: ${merchant.upiId}")
                }
                Result.success(sortedMerchants)
            } else {
                Log.e("WalletRepository", "No merchants found")
                Result.failure(Exception("No UPI merchants available"))
            }
        } catch (e: HttpException) {
            val errorBody = try {
                e.response()?.errorBody()?.string() ?: "No error body"
            } catch (ex: Exception) {
                "Could not parse error body"
            }
            Log.e("WalletRepository", "HTTP ${e.code()} Error in getUpiMerchants")
            Log.e("WalletRepository", "Error Body: $errorBody")
            // The error body is only logged; callers always receive the same fixed message for any
            // HTTP error.
            Result.failure(Exception("Failed to load UPI merchants"))
        } catch (e: Exception) {
            Log.e("WalletRepository", "Exception in getUpiMerchants: ${e.message}", e)
            Result.failure(e)
        }
    }
}
