/*
 * Fills an EasyUpiPayment builder for a wallet top-up and lets the user choose any UPI app. The
 * same transactionId serves as both the transaction id and the reference id. The amount is
 * formatted to two decimals, so 150.0 becomes "150.00".
 */
package com.sydelia.presentation.screens

import dev.shreyaspatil.easyupipayment.EasyUpiPayment
import dev.shreyaspatil.easyupipayment.model.PaymentApp

internal class EasyUpiPaymentConfigurer(
    private val upiId: String,
    private val merchantName: String,
    private val transactionId: String,
    private val amountValue: Double,
) : (EasyUpiPayment.Builder) -> Unit {
    override fun invoke(builder: EasyUpiPayment.Builder) {
        builder.setPaymentApp(PaymentApp.ALL)
        builder.setPayeeVpa(upiId)
        builder.setPayeeName(merchantName)
        builder.setTransactionId(transactionId)
        builder.setTransactionRefId(transactionId)
        builder.setDescription("Add money to wallet")
        builder.setAmount("%.2f".format(amountValue))
        builder.setPayeeMerchantCode("")
    }
}
