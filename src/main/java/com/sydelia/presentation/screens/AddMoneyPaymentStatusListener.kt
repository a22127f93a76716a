/*
 * Handles the result a UPI payment app reports back for a wallet top-up. Only a successful payment
 * leads to a request that credits the wallet through the view model. Every other outcome ends in
 * the error dialog without contacting the backend. The screen's Compose states are owned by the
 * caller and are only written here through the setter helpers. Every path clears isProcessing
 * before it shows a dialog. amountValue and transactionId are the values that were sent to the UPI
 * app, so the backend request reuses them rather than reading them from the callback.
 */
package com.sydelia.presentation.screens

import android.util.Log

import androidx.compose.runtime.MutableState

import com.sydelia.data.model.AddMoneyRequest
import com.sydelia.data.model.UpiMerchant
import com.sydelia.presentation.viewmodel.WalletViewModel

import dev.shreyaspatil.easyupipayment.listener.PaymentStatusListener
import dev.shreyaspatil.easyupipayment.model.TransactionDetails
import dev.shreyaspatil.easyupipayment.model.TransactionStatus

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds the caller's scope and mutable states, so results land in the screen that started the
 * payment.
 */
internal class AddMoneyPaymentStatusListener(
    private val coroutineScope: CoroutineScope,
    private val amountValue: Double,
    private val transactionId: String,
    private val viewModel: WalletViewModel,
    private val selectedMerchant: MutableState<UpiMerchant?>,
    private val isProcessing: MutableState<Boolean>,
    private val successMessage: MutableState<String>,
    private val newBalance: MutableState<Double>,
    private val showSuccessDialog: MutableState<Boolean>,
    private val errorMessage: MutableState<String>,
    private val showErrorDialog: MutableState<Boolean>,
) : PaymentStatusListener {
    /**
     * Branches on the status the UPI app returned. Only SUCCESS goes on to call the backend, while
     * FAILURE and SUBMITTED each just show an error message.
     */
    override fun onTransactionCompleted(transactionDetails: TransactionDetails) {
        Log.d("AddMoneyScreen", "=== Step 2: Transaction callback received ===")
        Log.d("AddMoneyScreen", "Transaction Details: $transactionDetails")
        Log.d("AddMoneyScreen", "Transaction ID: ${transactionDetails.transactionId}")
        Log.d("AddMoneyScreen", "Transaction Status: ${transactionDetails.transactionStatus}")
        Log.d("AddMoneyScreen", "Response Code: ${transactionDetails.responseCode}")
        when (transactionDetails.transactionStatus) {
            TransactionStatus.SUCCESS -> {
                Log.d("AddMoneyScreen", "✅ Payment SUCCESS - Calling API")
                // addMoney is called inside the caller's coroutine scope. If that scope is
                // cancelled before the call returns, no dialog state is updated.
                coroutineScope.launch {
                    Log.d("AddMoneyScreen", "=== Step 3: Calling /api/addMoney API ===")
                    // The upiId field takes the approval reference from the callback, or
                    // "user@upi" when that is null. merchantId becomes an empty string when no
                    // merchant is selected.
                    val request = AddMoneyRequest(
                        amount = amountValue,
                        transactionId = transactionId,
                        upiId = transactionDetails.approvalRefNo ?: "user@upi",
                        paymentMethod = "UPI",
                        merchantId = selectedMerchant.value?.id.orEmpty(),
                    )
                    // addMoney yields a Result. On success the reported newBalance is stored and
                    // the success dialog opens. On failure the message explains that the money was
                    // paid but the wallet was not credited.
                    viewModel.addMoney(request).fold(
                        onSuccess = { response ->
                            Log.d("AddMoneyScreen", "✅ Step 3 Complete: API call successful")
                            Log.d("AddMoneyScreen", "Response: $response")
                            setIsProcessing(isProcessing, false)
                            setSuccessMessage(
                                successMessage,
                                "Payment successful! Wallet credited with ₹${"%.2f".format(amountValue)}",
                            )
                            setNewBalance(newBalance, response.newBalance)
                            setShowSuccessDialog(showSuccessDialog, true)
                        },
                        onFailure = { error ->
                            Log.e("AddMoneyScreen", "❌ Step 3 Failed: API call failed")
                            Log.e("AddMoneyScreen", "Error: ${error.message}")
                            setIsProcessing(isProcessing, false)
                            setErrorMessage(
                                errorMessage,
                                "Payment completed but failed to update wallet: ${error.message}",
                            )
                            setShowErrorDialog(showErrorDialog, true)
                        },
                    )
                }
            }

            // A failed payment never reaches the backend, so the wallet stays unchanged.
            TransactionStatus.FAILURE -> {
                Log.d("AddMoneyScreen", "❌ Payment FAILURE - No API call")
                setIsProcessing(isProcessing, false)
                setErrorMessage(errorMessage, "Payment failed. Please try again.")
                setShowErrorDialog(showErrorDialog, true)
            }

            // SUBMITTED is treated like a cancel or decline, so the wallet is not credited while
            // the payment is still unconfirmed.
            TransactionStatus.SUBMITTED -> {
                Log.d(
                    "AddMoneyScreen",
                    "🚫 Payment SUBMITTED/CANCELLED (Response Code: ${transactionDetails.responseCode}) - No API call",
                )
                setIsProcessing(isProcessing, false)
                setErrorMessage(
                    errorMessage,
                    "Payment was cancelled or declined. Please try again.",
                )
                setShowErrorDialog(showErrorDialog, true)
            }
        }
    }

    /**
     * Called when the user leaves the UPI flow without a result. It ends the same way as a
     * failure, only with a different message.
     */
    override fun onTransactionCancelled() {
        Log.d("AddMoneyScreen", "🚫 Transaction Cancelled - No API call")
        setIsProcessing(isProcessing, false)
        setErrorMessage(errorMessage, "Payment was cancelled. Please try again.")
        setShowErrorDialog(showErrorDialog, true)
    }
}
