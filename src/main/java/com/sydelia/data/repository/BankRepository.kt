/*
 * Wraps each bank and payment-method endpoint of BankApi in a suspend call that returns a Kotlin
 * Result instead of throwing. Every method follows the same path: it first checks that
 * TokenManager holds a token, then builds a request if one is needed, then calls the API. A
 * response is a success only when its success flag is set and, for most methods, its data is
 * present. Other responses and all exceptions become Result.failure. The class keeps no state of
 * its own, so its methods can be called in any order.
 */
package com.sydelia.data.repository

import android.util.Log
import com.sydelia.data.local.TokenManager
import com.sydelia.data.remote.api.AddBankDetailRequest
import com.sydelia.data.remote.api.BankApi
import com.sydelia.data.remote.api.BankDetail
import com.sydelia.data.remote.api.PaymentMethods
import com.sydelia.data.remote.api.UpdateBankDetailRequest
import com.sydelia.data.remote.api.UpdatePaymentMethodsRequest
import com.sydelia.data.remote.api.UpdateUserBankDetailsRequest
import com.sydelia.data.remote.api.UserBankDetails
import com.sydelia.presentation.components.getUserFriendlyErrorMessage
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.HttpException

/**
 * A single injected instance is shared by everything that depends on it. The token is only checked
 * for null; its value is never passed to bankApi here.
 */
@Singleton
class BankRepository @Inject constructor(
    private val bankApi: BankApi,
    private val tokenManager: TokenManager
) {
    
    /**
     * Returns the account list exactly as the server sends it. A response flagged successful but
     * with null data is treated as a failure, not as an empty list.
     */
    suspend fun getBankDetails(): Result<List<BankDetail>> {
        // The early return inside try exits before any API call. It is not caught, because
        // building a failure Result throws nothing.
        return try {
            // Check if user has a token before making the API call
            val token = tokenManager.getToken()
            if (token == null) {
                return Result.failure(Exception("User not authenticated. Please login first."))
            }
            
            val response = bankApi.getBankDetails()
            
            // Both conditions must hold. A response with success = true and data = null falls to
            // the else branch with the server message or the default text.
            if (response.success && response.data != null) {
                Result.success(response.data)
            } else {
                // Server messages are passed through unchanged. Only thrown exceptions go through
                // getUserFriendlyErrorMessage.
                val errorMsg = response.message ?: "Failed to fetch bank details"
                Result.failure(Exception(errorMsg))
            }
        } catch (e: HttpException) {
            // Only the status code reaches the message mapper, as text such as "HTTP 401" for a
            // 401 reply. The exception's own message and the response body are dropped.
            val friendlyMessage = getUserFriendlyErrorMessage("HTTP ${e.code()}")
            Result.failure(Exception(friendlyMessage))
        } catch (e: Exception) {
            val friendlyMessage = getUserFriendlyErrorMessage(e.message)
            Result.failure(Exception(friendlyMessage))
        }
    }
    
    /**
     * All five fields are required and are copied into the request unchanged, with no validation
     * here. The created record returned by the server becomes the success value.
     */
    suspend fun addBankDetails(
        accountHolderName: String,
        bankName: String,
        accountNumber: String,
        ifscCode: String,
        accountType: String
    ): Result<BankDetail> {
        return try {
            // Check if user has a token before making the API call
            val token = tokenManager.getToken()
            if (token == null) {
                return Result.failure(Exception("User not authenticated. Please login first."))
            }
            
            val request = AddBankDetailRequest(
                accountHolderName = accountHolderName,
                bankName = bankName,
                accountNumber = accountNumber,
                ifscCode = ifscCode,
                accountType = accountType
            )
            
            val response = bankApi.addBankDetails(request)
            
            if (response.success && response.data != null) {
                Result.success(response.data)
            } else {
                val errorMsg = response.message ?: "Failed to add bank details"
                Result.failure(Exception(errorMsg))
            }
        } catch (e: HttpException) {
            val friendlyMessage = getUserFriendlyErrorMessage("HTTP ${e.code()}")
            Result.failure(Exception(friendlyMessage))
        } catch (e: Exception) {
            val friendlyMessage = getUserFriendlyErrorMessage(e.message)
            Result.failure(Exception(friendlyMessage))
        }
    }
    
    /**
     * Every field defaults to null, so callers can pass only what changed. For example,
     * updateBankDetails(id, bankName = "X") sends a request whose other four fields are null, and
     * bankId selects the record.
     */
    suspend fun updateBankDetails(
        bankId: String,
        accountHolderName: String? = null,
        bankName: String? = null,
        accountNumber: String? = null,
        ifscCode: String? = null,
        accountType: String? = null
    ): Result<BankDetail> {
        return try {
            // Check if user has a token before making the API call
            val token = tokenManager.getToken()
            if (token == null) {
                return Result.failure(Exception("User not authenticated. Please login first."))
            }
            
            val request = UpdateBankDetailRequest(
                accountHolderName = accountHolderName,
                bankName = bankName,
                accountNumber = accountNumber,
                ifscCode = ifscCode,
                accountType = accountType
            )
            
            val response = bankApi.updateBankDetails(bankId, request)
            
            if (response.success && response.data != null) {
                Result.success(response.data)
            } else {
                val errorMsg = response.message ?: "Failed to update bank details"
                Result.failure(Exception(errorMsg))
            }
        } catch (e: HttpException) {
            val friendlyMessage = getUserFriendlyErrorMessage("HTTP ${e.code()}")
            Result.failure(Exception(friendlyMessage))
        } catch (e: Exception) {
            val friendlyMessage = getUserFriendlyErrorMessage(e.message)
            Result.failure(Exception(friendlyMessage))
        }
    }
    
    /**
     * Success depends only on the response flag; any data in the response is ignored. The success
     * value is always true, and a failed delete comes back as Result.failure, never as
     * success(false).
     */
    suspend fun deleteBankDetails(bankId: String): Result<Boolean> {
        return try {
            // Check if user has a token before making the API call
            val token = tokenManager.getToken()
            if (token == null) {
                return Result.failure(Exception("User not authenticated. Please login first."))
            }
            
            val response = bankApi.deleteBankDetails(bankId)
            
            if (response.success) {
                Result.success(true)
            } else {
                val errorMsg = response.message ?: "Failed to delete bank details"
                Result.failure(Exception(errorMsg))
            }
        } catch (e: HttpException) {
            val friendlyMessage = getUserFriendlyErrorMessage("HTTP ${e.code()}")
            Result.failure(Exception(friendlyMessage))
        } catch (e: Exception) {
            val friendlyMessage = getUserFriendlyErrorMessage(e.message)
            Result.failure(Exception(friendlyMessage))
        }
    }
    
    /**
     * The server's updated record is returned so callers can see the new primary state without
     * fetching the list again.
     */
    suspend fun setPrimaryAccount(bankId: String): Result<BankDetail> {
        return try {
            // Check if user has a token before making the API call
            val token = tokenManager.getToken()
            if (token == null) {
                return Result.failure(Exception("User not authenticated. Please login first."))
            }
            
            val response = bankApi.setPrimaryAccount(bankId)
            
            if (response.success && response.data != null) {
                Result.success(response.data)
            } else {
                val errorMsg = response.message ?: "Failed to set primary account"
                Result.failure(Exception(errorMsg))
            }
        } catch (e: HttpException) {
            val friendlyMessage = getUserFriendlyErrorMessage("HTTP ${e.code()}")
            Result.failure(Exception(friendlyMessage))
        } catch (e: Exception) {
            val friendlyMessage = getUserFriendlyErrorMessage(e.message)
            Result.failure(Exception(friendlyMessage))
        }
    }
    
    /**
     * The return type is nullable, but this method never yields success(null), because null data
     * goes to the failure branch.
     */
    suspend fun getUserBankDetails(): Result<UserBankDetails?> {
        return try {
            // Check if user has a token before making the API call
            val token = tokenManager.getToken()
            if (token == null) {
                return Result.failure(Exception("User not authenticated. Please login first."))
            }
            
            val response = bankApi.getUserBankDetails()
            
            if (response.success && response.data != null) {
                // Check if data is empty
                if (response.data.isEmpty()) {
                    Log.d("BankRepository", "Bank details data is empty")
                    // This marker text skips getUserFriendlyErrorMessage on purpose, so it reaches
                    // the caller unchanged and can still be matched.
                    Result.failure(Exception("NO_BANK_DETAILS_FOUND"))
                } else {
                    Result.success(response.data)
                }
            } else {
                val errorMsg = response.message ?: "Failed to fetch bank details"
                Result.failure(Exception(errorMsg))
            }
        } catch (e: HttpException) {
            // Handle 404 as "no bank details found"
            if (e.code() == 404) {
                Log.d("BankRepository", "No bank details found (404)")
                Result.failure(Exception("NO_BANK_DETAILS_FOUND"))
            } else {
                val friendlyMessage = getUserFriendlyErrorMessage("HTTP ${e.code()}")
                Result.failure(Exception(friendlyMessage))
            }
        } catch (e: Exception) {
            val friendlyMessage = getUserFriendlyErrorMessage(e.message)
            Result.failure(Exception(friendlyMessage))
        }
    }
    
    /**
     * UPI id is the only optional field. The other four are always sent.
     */
    suspend fun updateUserBankDetails(
        accountHolderName: String,
        accountNumber: String,
        bankName: String,
        ifscCode: String,
        upiId: String? = null
    ): Result<UserBankDetails?> {
        return try {
            // Check if user has a token before making the API call
            val token = tokenManager.getToken()
            if (token == null) {
                return Result.failure(Exception("User not authenticated. Please login first."))
            }
            
            val request = UpdateUserBankDetailsRequest(
                accountHolderName = accountHolderName,
                accountNumber = accountNumber,
                bankName = bankName,
                ifscCode = ifscCode,
                upiId = upiId
            )
            
            val response = bankApi.updateUserBankDetails(request)
            
            if (response.success && response.data != null) {
                // The payload is nested one level deeper than in the bank-detail methods. Only the
                // outer data is null-checked, so a null inner data still yields success(null),
                // which callers must handle.
                Result.success(response.data.data)
            } else {
                val errorMsg = response.message ?: "Failed to update bank details"
                Result.failure(Exception(errorMsg))
            }
        } catch (e: HttpException) {
            val friendlyMessage = getUserFriendlyErrorMessage("HTTP ${e.code()}")
            Result.failure(Exception(friendlyMessage))
        } catch (e: Exception) {
            val friendlyMessage = getUserFriendlyErrorMessage(e.message)
            Result.failure(Exception(friendlyMessage))
        }
    }
    
    /**
     * Each wallet id defaults to null, so a call such as updatePaymentMethods(gpay = "id") builds
     * a request that sets only that field.
     */
    suspend fun updatePaymentMethods(
        phonepe: String? = null,
        gpay: String? = null,
        paytm: String? = null
    ): Result<PaymentMethods?> {
        return try {
            // Check if user has a token before making the API call
            val token = tokenManager.getToken()
            if (token == null) {
                return Result.failure(Exception("User not authenticated. Please login first."))
            }
            
            val request = UpdatePaymentMethodsRequest(
                phonepe = phonepe,
                gpay = gpay,
                paytm = paytm
            )
            
            val response = bankApi.updatePaymentMethods(request)
            
            if (response.success && response.data != null) {
                // As with updateUserBankDetails, the outer data is checked but the inner one is
                // not, so success can carry a null PaymentMethods.
                Result.success(response.data.data)
            } else {
                val errorMsg = response.message ?: "Failed to update payment methods"
                Result.failure(Exception(errorMsg))
            }
        } catch (e: HttpException) {
            val friendlyMessage = getUserFriendlyErrorMessage("HTTP ${e.code()}")
            Result.failure(Exception(friendlyMessage))
        } catch (e: Exception) {
            // Errors that are not HTTP errors, such as network or parsing exceptions, reach the
            // mapper only through their message text, which may be null.
            val friendlyMessage = getUserFriendlyErrorMessage(e.message)
            Result.failure(Exception(friendlyMessage))
        }
    }
}
