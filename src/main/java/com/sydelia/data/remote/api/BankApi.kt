/*
 * Retrofit interface for two kinds of bank data: the list of saved accounts under bank-details,
 * each with an id and a primary flag, and the single member record under member/bank-details,
 * together with the member's payment methods. Account changes address one account by the id in the
 * path. The member-record updates answer with an envelope inside the usual one, so callers unwrap
 * data twice.
 */
package com.sydelia.data.remote.api

import com.sydelia.data.model.ApiResponse
import kotlinx.serialization.Serializable
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface BankApi {
    @GET("bank-details")
    suspend fun getBankDetails(): ApiResponse<List<BankDetail>>

    @POST("bank-details")
    suspend fun addBankDetails(@Body request: AddBankDetailRequest): ApiResponse<BankDetail>

    @PUT("bank-details/{bankId}")
    suspend fun updateBankDetails(
        @Path("bankId") bankId: String,
        @Body request: UpdateBankDetailRequest
    ): ApiResponse<BankDetail>

    @DELETE("bank-details/{bankId}")
    suspend fun deleteBankDetails(@Path("bankId") bankId: String): ApiResponse<BankDetail>

    /**
     * No body: the account is chosen only by the id in the path.
     */
    @PUT("bank-details/{bankId}/primary")
    suspend fun setPrimaryAccount(@Path("bankId") bankId: String): ApiResponse<BankDetail>

    /**
     * One record per member, unlike the account list above.
     */
    @GET("member/bank-details")
    suspend fun getUserBankDetails(): ApiResponse<UserBankDetails>

    /** Answers with a second envelope around the saved details. */
    @PUT("member/bank-details")
    suspend fun updateUserBankDetails(
        @Body request: UpdateUserBankDetailsRequest
    ): ApiResponse<ApiResponse<UserBankDetails>>

    /**
     * Like updateUserBankDetails, this answers with a nested envelope whose inner data holds the
     * saved methods.
     */
    @PUT("member/payment-methods")
    suspend fun updatePaymentMethods(
        @Body request: UpdatePaymentMethodsRequest
    ): ApiResponse<ApiResponse<PaymentMethods>>
}

/** The payment methods record is the one the wallet reads. */
typealias PaymentMethods = com.sydelia.data.model.PaymentMethods

@Serializable
data class BankDetail(
    val id: String,
    val accountHolderName: String,
    val bankName: String,
    val accountNumber: String,
    val ifscCode: String,
    val accountType: String,
    val isPrimary: Boolean = false
)

@Serializable
data class AddBankDetailRequest(
    val accountHolderName: String,
    val bankName: String,
    val accountNumber: String,
    val ifscCode: String,
    val accountType: String
)

/**
 * Every field is optional, so an update may carry only some of them.
 */
@Serializable
data class UpdateBankDetailRequest(
    val accountHolderName: String? = null,
    val bankName: String? = null,
    val accountNumber: String? = null,
    val ifscCode: String? = null,
    val accountType: String? = null
)

@Serializable
data class UserBankDetails(
    val accountHolderName: String? = null,
    val accountNumber: String? = null,
    val bankName: String? = null,
    val ifscCode: String? = null,
    val upiId: String? = null
) {
    /**
     * Blank counts as empty: a record whose fields are all null, "" or spaces gives true, while
     * one non-blank field, for example an upiId alone, gives false.
     */
    fun isEmpty(): Boolean =
        listOf(accountHolderName, accountNumber, bankName, ifscCode, upiId).all { it.isNullOrBlank() }
}

/**
 * The four bank fields are required here, though the record read back has all of them nullable;
 * upiId is optional.
 */
@Serializable
data class UpdateUserBankDetailsRequest(
    val accountHolderName: String,
    val accountNumber: String,
    val bankName: String,
    val ifscCode: String,
    val upiId: String? = null
)

@Serializable
data class UpdatePaymentMethodsRequest(
    val phonepe: String? = null,
    val gpay: String? = null,
    val paytm: String? = null
)
