/*
 * Wallet endpoints for limits, adding money and verifying the payment, withdrawal, transaction
 * history, payment methods, bank details and UPI merchants. Most calls answer with ApiResponse
 * around their data. Limits, withdrawal availability and UPI merchants decode straight into their
 * own response types, so callers read those without a success flag or data field.
 */
package com.sydelia.data.remote.api

import com.sydelia.data.model.AddMoneyRequest
import com.sydelia.data.model.AddMoneyResponse
import com.sydelia.data.model.ApiResponse
import com.sydelia.data.model.BankDetailsRequest
import com.sydelia.data.model.BankDetailsResponse
import com.sydelia.data.model.FinancialLimitsResponse
import com.sydelia.data.model.PaymentMethods
import com.sydelia.data.model.PaymentMethodsRequest
import com.sydelia.data.model.PaymentVerificationRequest
import com.sydelia.data.model.Transaction
import com.sydelia.data.model.TransactionsResponse
import com.sydelia.data.model.UpiMerchantsResponse
import com.sydelia.data.model.WithdrawalAvailabilityResponse
import com.sydelia.data.model.WithdrawalRequest
import com.sydelia.data.model.WithdrawalResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface WalletApi {
    @GET("wallet/limits")
    suspend fun getFinancialLimits(): FinancialLimitsResponse

    @POST("wallet/add-money")
    suspend fun addMoney(@Body request: AddMoneyRequest): ApiResponse<AddMoneyResponse>

    @POST("wallet/withdraw")
    suspend fun withdraw(@Body request: WithdrawalRequest): ApiResponse<WithdrawalResponse>

    /**
     * Payment verification answers with a plain String as its data.
     */
    @POST("wallet/verify-payment")
    suspend fun verifyPayment(@Body request: PaymentVerificationRequest): ApiResponse<String>

    /**
     * type is nullable, and passing null leaves it out of the query rather than sending an empty
     * value.
     */
    @GET("wallet/transactions")
    suspend fun getTransactions(
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("type") type: String?
    ): ApiResponse<TransactionsResponse>

    /**
     * The transaction id fills the path segment.
     */
    @GET("wallet/transactions/{transactionId}")
    suspend fun getTransaction(@Path("transactionId") transactionId: String): ApiResponse<Transaction>

    /**
     * Payment methods are read from a member path but written under a wallet path.
     */
    @GET("member/payment-methods")
    suspend fun getPaymentMethods(): ApiResponse<PaymentMethods>

    @PUT("wallet/payment-methods")
    suspend fun updatePaymentMethods(@Body request: PaymentMethodsRequest): ApiResponse<PaymentMethods>

    @PUT("wallet/bank-details")
    suspend fun updateBankDetails(@Body request: BankDetailsRequest): ApiResponse<BankDetailsResponse>

    @GET("wallet/withdrawal-availability")
    suspend fun getWithdrawalAvailability(): WithdrawalAvailabilityResponse

    @GET("wallet/upi-merchants")
    suspend fun getUpiMerchants(): UpiMerchantsResponse
}
