// Stand-in for the EasyUpiPayment library (it launches a UPI app to pay; no registry here serves
// it). No UPI app is started and nothing is paid: every payment answers cancelled, unless a test's
// own call to answerNextPaymentWith() sets the status of the next one.
package dev.shreyaspatil.easyupipayment

import android.app.Activity
import dev.shreyaspatil.easyupipayment.listener.PaymentStatusListener
import dev.shreyaspatil.easyupipayment.model.PaymentApp
import dev.shreyaspatil.easyupipayment.model.TransactionDetails
import dev.shreyaspatil.easyupipayment.model.TransactionStatus

class EasyUpiPayment private constructor(private val builder: Builder) {
    private var listener: PaymentStatusListener? = null

    fun setPaymentStatusListener(listener: PaymentStatusListener) {
        this.listener = listener
    }

    fun startPayment() {
        val status = nextStatus
        nextStatus = null
        val listener = listener ?: return
        if (status == null) {
            listener.onTransactionCancelled()
        } else {
            // The details are built here from the builder, with a response code of "00" or "ZD"
            // fixed by the status, where the library reads them from the UPI app's reply.
            listener.onTransactionCompleted(
                TransactionDetails(
                    transactionId = builder.transactionId,
                    responseCode = if (status == TransactionStatus.SUCCESS) "00" else "ZD",
                    approvalRefNo = if (status == TransactionStatus.SUCCESS) builder.transactionRefId else null,
                    transactionStatus = status,
                    transactionRefId = builder.transactionRefId,
                    amount = builder.amount
                )
            )
        }
    }

    class Builder(val activity: Activity) {
        var paymentApp: PaymentApp = PaymentApp.ALL
        var payeeVpa: String? = null
        var payeeName: String? = null
        var payeeMerchantCode: String? = null
        var transactionId: String? = null
        var transactionRefId: String? = null
        var description: String? = null
        var amount: String? = null

        fun setPaymentApp(app: PaymentApp) = apply { paymentApp = app }
        fun setPayeeVpa(vpa: String) = apply { payeeVpa = vpa }
        fun setPayeeName(name: String) = apply { payeeName = name }
        fun setPayeeMerchantCode(code: String) = apply { payeeMerchantCode = code }
        fun setTransactionId(id: String) = apply { transactionId = id }
        fun setTransactionRefId(id: String) = apply { transactionRefId = id }
        fun setDescription(text: String) = apply { description = text }
        fun setAmount(value: String) = apply { amount = value }

        fun build(): EasyUpiPayment {
            requireNotNull(payeeVpa) { "Payee VPA is required" }
            requireNotNull(transactionId) { "Transaction id is required" }
            requireNotNull(amount) { "Amount is required" }
            return EasyUpiPayment(this)
        }
    }

    companion object {
        private var nextStatus: TransactionStatus? = null

        /** For tests only: the next payment completes with this status instead of being cancelled. */
        fun answerNextPaymentWith(status: TransactionStatus) {
            nextStatus = status
        }
    }
}

/** Builds a payment from a configuration block. */
fun EasyUpiPayment(activity: Activity, configure: EasyUpiPayment.Builder.() -> Unit): EasyUpiPayment =
    EasyUpiPayment.Builder(activity).apply(configure).build()
