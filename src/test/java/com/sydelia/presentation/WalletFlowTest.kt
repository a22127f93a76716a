/*
 * Tests the wallet: UPI add-money that goes unpaid or paid, a withdrawal within limits,
 * withdrawals refused for balance or hours, and bank accounts. openWallet registers a user on
 * StandIn with the given balance, logs in and opens the wallet from the markets screen. drawerItem
 * goes back twice to the markets before picking a drawer page. The paid test scripts the next UPI
 * result with EasyUpiPayment.answerNextPaymentWith, while the unpaid test relies on the outcome
 * when nothing is scripted.
 */
package com.sydelia.presentation

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import com.sydelia.StandIn
import dev.shreyaspatil.easyupipayment.EasyUpiPayment
import dev.shreyaspatil.easyupipayment.model.TransactionStatus
import kotlinx.coroutines.Dispatchers
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class WalletFlowTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>(Dispatchers.Main)
    private val app = AppDriver(compose)

    private fun openWallet(balance: Double) {
        app.logIn(app.registeredUser(balance), "secret1")
        app.waitFor("Sridevi")
        compose.onNodeWithContentDescription("Open wallet").performClick()
        app.waitFor("Recent transactions")
    }

    private fun payFiveHundred() {
        app.press("Add Money")
        // The add-money screen must show the payee before an amount is picked.
        app.waitFor("Sydelia Wallet (sydelia.wallet@upi)")
        // The ₹500 preset is chosen, then UPI payment is started.
        app.press("₹500")
        app.press("Pay with UPI")
    }

    private fun drawerItem(item: String) {
        app.back()
        app.back()
        app.waitFor("Sridevi")
        app.openDrawerItem(item)
    }

    @Test
    fun anUnpaidUpiPaymentIsReportedCancelledAndCreditsNothing() {
        openWallet(0.0)
        payFiveHundred()
        app.waitFor("Payment was cancelled. Please try again.")
        app.press("OK")
        // Nothing was credited, so the balance is still ₹0.00.
        app.waitFor("₹0.00")
    }

    @Test
    fun aPaidUpiPaymentCreditsTheWallet() {
        openWallet(0.0)
        // Set before paying, so this payment comes back as SUCCESS.
        EasyUpiPayment.answerNextPaymentWith(TransactionStatus.SUCCESS)
        payFiveHundred()
        app.waitFor("Payment successful! Wallet credited with ₹500.00", substring = true)
        app.waitFor("New balance: ₹500.00", substring = true)
    }

    @Test
    fun aWithdrawalWithinTheLimitsLowersTheBalanceAndShowsInThePassbook() {
        openWallet(1000.0)
        app.press("Withdraw")
        app.type("Amount", "600")
        app.press("Request Withdrawal")
        app.waitFor("Withdrawal of ₹600 requested")
        // 1000 minus the 600 requested leaves 400.
        app.waitFor("₹400.00")
        drawerItem("Passbook")
        // The passbook lists the withdrawal as pending.
        app.waitFor("withdrawal ₹600 · pending")
    }

    @Test
    fun withdrawalsOverTheBalanceOrOutsideTheHoursShowTheServersMessage() {
        openWallet(600.0)
        app.press("Withdraw")
        app.type("Amount", "700")
        app.press("Request Withdrawal")
        // 700 requested against a balance of 600.
        app.waitFor("Insufficient wallet balance")

        // Opening and closing at 00:00 leaves no time inside the window. The form still holds 700,
        // and the server is expected to report the window rather than the balance.
        StandIn.control(app.context, "withdrawal-window", """{"open":"00:00","close":"00:00"}""")
        try {
            app.press("Request Withdrawal")
            app.waitFor("Withdrawals are open from 00:00 to 00:00")
        } finally {
            // Reset to a window covering the whole day, so other tests sharing StandIn can
            // withdraw.
            StandIn.control(app.context, "withdrawal-window", """{"open":"00:00","close":"23:59:59"}""")
        }
    }

    @Test
    fun bankAccountsAreAddedMadePrimaryAndDeletedAndAnEmptyFieldIsRefused() {
        openWallet(0.0)
        drawerItem("Bank Details")
        app.press("Save Bank Account")
        // Pressing save on the empty form must be refused before any account is added.
        app.waitFor("Please fill in all bank details")

        listOf("111122223333", "444455556666").forEach { number ->
            app.type("Account Holder Name", "Asha Rao")
            app.type("Bank Name", "State Bank")
            app.type("Account Number", number)
            app.type("IFSC Code", "SBIN0001234")
            app.press("Save Bank Account")
            // Each saved account gets a Delete control labelled with its number, which confirms
            // that the save went through.
            app.waitFor("Delete $number")
        }
        app.press("Make primary 444455556666")
        // Once 444455556666 is primary, the other account offers Make primary instead, showing
        // that the primary moved.
        app.waitFor("Make primary 111122223333")
        app.press("Delete 111122223333")
        app.waitFor("Bank account deleted")
    }
}
