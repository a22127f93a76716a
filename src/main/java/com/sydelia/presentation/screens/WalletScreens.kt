/*
 * Compose screens for the wallet: balance with recent transactions, adding money through a UPI
 * payment app, withdrawal requests, a passbook and bank-account management. Each screen collects a
 * view model's uiState as Compose state and asks it to reload once on first composition through
 * LaunchedEffect(Unit), so the view model owns the data and the screen holds only form text. Add
 * Money keeps its whole flow in remembered state: amount, chosen merchant, a processing flag,
 * success and error dialogs and a debug log. All of these go to the payment status listener that
 * the UPI app reports back to. Withdraw and bank details send the form straight to their view
 * model and show its message or error below.
 */
package com.sydelia.presentation.screens

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.sydelia.R
import com.sydelia.data.model.Transaction
import com.sydelia.data.model.UpiMerchant
import com.sydelia.presentation.ui.theme.CasinoColors
import com.sydelia.presentation.viewmodel.BankViewModel
import com.sydelia.presentation.viewmodel.WalletViewModel
import dev.shreyaspatil.easyupipayment.EasyUpiPayment
import java.time.Instant

@Composable
private fun WideButton(label: String, onClick: () -> Unit, enabled: Boolean = true) {
    Button(
        onClick = onClick,
        enabled = enabled,
        modifier = Modifier.fillMaxWidth(),
        colors = ButtonDefaults.buttonColors(containerColor = CasinoColors.Accent)
    ) { Text(label, color = CasinoColors.Primary) }
}

@Composable
fun WalletScreen(navController: NavController, viewModel: WalletViewModel = hiltViewModel()) {
    val uiState by viewModel.uiState.collectAsState()
    // Unit as the key runs the load once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) { viewModel.loadWallet() }
    Page(stringResource(R.string.wallet_balance), navController) {
        // Two decimals in the default locale, so a balance of 1234.5 shows as ₹1234.50.
        InfoCard("Balance", "₹%.2f".format(uiState.balance))
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            Button(onClick = NavigateAddMoneyAction(navController)) { Text("Add Money") }
            Button(onClick = NavigateWithdrawAction(navController)) { Text("Withdraw") }
        }
        Text("Recent transactions", color = CasinoColors.Accent)
        // Only the first ten in the order the view model gives. A shorter list shows whole, and an
        // empty one leaves just the heading.
        uiState.transactions.take(10).forEach { TransactionRow(it) }
    }
}

@Composable
private fun TransactionRow(transaction: Transaction) {
    // %.0f rounds half up, so an amount of 99.5 shows as ₹100, and a null description becomes an
    // empty string before the dot.
    InfoCard(
        "${transaction.transactionType} ₹%.0f".format(transaction.amount),
        "${transaction.description.orEmpty()} · ${transaction.status}"
    )
}

/** Adds money over UPI: the amount, the merchant to pay, then the UPI app's answer. */
@Composable
fun AddMoneyScreen(navController: NavController, viewModel: WalletViewModel = hiltViewModel()) {
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The typed text and the quick pick are kept apart: selectedAmount only decides which chip is
    // highlighted, while amount is what gets parsed and paid.
    val amount = remember { mutableStateOf("") }
    val selectedAmount = remember { mutableStateOf<Int?>(null) }
    val selectedMerchant = remember { mutableStateOf<UpiMerchant?>(null) }
    // Set true just before the UPI app starts and handed to the listener, and the pay button stays
    // disabled while it is true.
    val isProcessing = remember { mutableStateOf(false) }
    val successMessage = remember { mutableStateOf("") }
    val newBalance = remember { mutableStateOf(0.0) }
    val showSuccessDialog = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf("") }
    val showErrorDialog = remember { mutableStateOf(false) }
    // Grows by one line per payment attempt, and the text is shown through the error dialog's Logs
    // button.
    val debugLogs = remember { mutableStateOf("") }
    LaunchedEffect(Unit) { viewModel.loadWallet() }
    // Keyed on the merchant list, so it runs again whenever the list changes. It picks the first
    // merchant only while none is chosen, which keeps a user's pick, and leaves null when the list
    // is empty.
    LaunchedEffect(uiState.merchants) { if (selectedMerchant.value == null) selectedMerchant.value = uiState.merchants.firstOrNull() }

    Page("Add Money", navController) {
        InfoCard("Balance", "₹%.2f".format(uiState.balance))
        AmountInput(amount, AmountTextChangeHandler(amount, selectedAmount))
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // A quick pick writes its number into the text field and marks its chip, so tapping
            // ₹500 sets amount to "500" and selectedAmount to 500.
            listOf(100, 500, 1000, 2000).forEach { quick ->
                FilterChip(
                    selected = selectedAmount.value == quick,
                    onClick = {
                        setAmount(amount, quick.toString())
                        setSelectedAmount(selectedAmount, quick)
                    },
                    label = { Text("₹$quick") }
                )
            }
        }
        // Merchants are compared with ==, so the highlighted chip is the one equal to the stored
        // selection.
        uiState.merchants.forEach { merchant ->
            FilterChip(
                selected = selectedMerchant.value == merchant,
                onClick = { selectedMerchant.value = merchant },
                label = { Text("${merchant.merchantName} (${merchant.upiId})") }
            )
        }
        // Text that fails to parse counts as 0.0, so "abc", "" and "0" all fail the check below,
        // as does a missing merchant. Otherwise the transaction id is "TXN" plus the current
        // millisecond, so 12345 gives "TXN12345". The attempt is logged, the button is disabled,
        // and the listener gets every state holder it needs before the UPI app starts.
        WideButton("Pay with UPI", enabled = !isProcessing.value, onClick = {
            val value = amount.value.toDoubleOrNull() ?: 0.0
            val merchant = selectedMerchant.value
            if (value <= 0.0 || merchant == null) {
                setErrorMessage(errorMessage, "Enter an amount and choose a UPI merchant.")
                setShowErrorDialog(showErrorDialog, true)
                // Returns from the click lambda only and leaves isProcessing false, so the button
                // stays enabled for another try.
                return@WideButton
            }
            val transactionId = "TXN" + System.currentTimeMillis()
            debugLogs.value += "Paying ₹$value to ${merchant.upiId}, transaction $transactionId\n"
            setIsProcessing(isProcessing, true)
            val payment = EasyUpiPayment(context as Activity, EasyUpiPaymentConfigurer(merchant.upiId, merchant.merchantName, transactionId, value))
            payment.setPaymentStatusListener(
                AddMoneyPaymentStatusListener(
                    scope, value, transactionId, viewModel, selectedMerchant, isProcessing, successMessage, newBalance,
                    showSuccessDialog, errorMessage, showErrorDialog
                )
            )
            payment.startPayment()
        })
    }

    // Shows the stored message with the new balance to two decimals. Done runs
    // NavigateUpOnSuccessAction with the flag, while a tap outside only runs
    // HideSuccessDialogAction.
    if (showSuccessDialog.value) {
        AlertDialog(
            onDismissRequest = HideSuccessDialogAction(showSuccessDialog),
            text = { Text(successMessage.value + "\nNew balance: ₹%.2f".format(newBalance.value)) },
            confirmButton = { TextButton(onClick = NavigateUpOnSuccessAction(navController, showSuccessDialog)) { Text("Done") } }
        )
    }
    // OK and a tap outside both run HideErrorDialogAction, and Logs passes the context and the
    // collected debug text to ShowDebugLogsDialogAction.
    if (showErrorDialog.value) {
        AlertDialog(
            onDismissRequest = HideErrorDialogAction(showErrorDialog),
            text = { Text(errorMessage.value) },
            confirmButton = { TextButton(onClick = HideErrorDialogAction(showErrorDialog)) { Text("OK") } },
            dismissButton = { TextButton(onClick = ShowDebugLogsDialogAction(context, showErrorDialog, debugLogs)) { Text("Logs") } }
        )
    }
}

@Composable
private fun AmountInput(amount: MutableState<String>, onChange: (String) -> Unit) {
    // A single line with a number keyboard, and every edit goes to onChange, which decides what
    // reaches amount.
    OutlinedTextField(
        value = amount.value,
        onValueChange = onChange,
        label = { Text("Amount") },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        modifier = Modifier.fillMaxWidth()
    )
}

/**
 * Each setter writes .value, which makes Compose recompose whatever read that holder, so objects
 * that only hold the holder can still update the screen.
 */
internal fun setAmount(amount: MutableState<String>, value: String) {
    amount.value = value
}

internal fun setSelectedAmount(selectedAmount: MutableState<Int?>, value: Int?) {
    selectedAmount.value = value
}

internal fun setIsProcessing(isProcessing: MutableState<Boolean>, value: Boolean) {
    isProcessing.value = value
}

internal fun setSuccessMessage(successMessage: MutableState<String>, value: String) {
    successMessage.value = value
}

internal fun setNewBalance(newBalance: MutableState<Double>, value: Double) {
    newBalance.value = value
}

internal fun setShowSuccessDialog(showSuccessDialog: MutableState<Boolean>, value: Boolean) {
    showSuccessDialog.value = value
}

internal fun setErrorMessage(errorMessage: MutableState<String>, value: String) {
    errorMessage.value = value
}

internal fun setShowErrorDialog(showErrorDialog: MutableState<Boolean>, value: Boolean) {
    showErrorDialog.value = value
}

/**
 * Returns the whole log text as it stands at the moment of the call.
 */
internal fun getDebugLogs(debugLogs: MutableState<String>): String = debugLogs.value

@Composable
fun WithdrawScreen(navController: NavController, viewModel: WalletViewModel = hiltViewModel()) {
    val uiState by viewModel.uiState.collectAsState()
    val amount = remember { mutableStateOf("") }
    // Holds "bank" or "upi", the only values the chips below can set, and is sent to withdraw as
    // the method.
    val method = remember { mutableStateOf("bank") }
    LaunchedEffect(Unit) { viewModel.loadWallet() }
    Page("Withdraw", navController) {
        InfoCard("Balance", "₹%.2f".format(uiState.balance))
        // Shown only when the view model has availability data, with the minimum and maximum
        // rounded to whole rupees.
        uiState.withdrawalAvailability?.let {
            InfoCard(
                if (it.isAvailable) "Withdrawals are open" else "Withdrawals are closed now",
                "Hours ${it.withdrawalOpenTime} - ${it.withdrawalCloseTime} · ₹%.0f to ₹%.0f".format(it.minWithdrawal, it.maxWithdrawal)
            )
        }
        AuthField(amount, "Amount", keyboardType = KeyboardType.Number)
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            listOf("bank", "upi").forEach { option ->
                FilterChip(method.value == option, { method.value = option }, { Text(option.uppercase()) })
            }
        }
        // The bank line appears only while method is "bank" and some account is marked primary,
        // and the first such account is the one shown.
        uiState.bankAccounts.firstOrNull { it.isPrimary }?.takeIf { method.value == "bank" }?.let {
            Text("To ${it.bankName} ${it.accountNumber}", color = CasinoColors.onBackground)
        }
        // Text that fails to parse is sent as 0.0, and the button is off while the view model
        // reports isProcessing.
        WideButton("Request Withdrawal", enabled = !uiState.isProcessing, onClick = {
            viewModel.withdraw(amount.value.toDoubleOrNull() ?: 0.0, method.value)
        })
        uiState.withdrawalMessage?.let { Text(it, color = CasinoColors.success) }
        uiState.error?.let { Text(it, color = CasinoColors.error) }
    }
}

@Composable
fun PassbookScreen(navController: NavController, viewModel: WalletViewModel = hiltViewModel()) {
    val uiState by viewModel.uiState.collectAsState()
    LaunchedEffect(Unit) { viewModel.loadWallet() }
    // A createdAt that Instant.parse rejects gives a timestamp of 0 through runCatching instead of
    // failing the whole screen.
    val entries = uiState.transactions.map {
        PassbookEntry(
            id = it.id, type = it.transactionType, amount = it.amount, description = it.description.orEmpty(),
            balance = it.balanceAfter, timestamp = runCatching { Instant.parse(it.createdAt).toEpochMilli() }.getOrDefault(0L),
            status = it.status
        )
    }
    Page(stringResource(R.string.passbook), navController) {
        if (entries.isEmpty()) Text("No transactions yet.", color = CasinoColors.onBackground)
        // %tF %<tR formats the millisecond timestamp as yyyy-MM-dd and then HH:mm in the default
        // time zone, with < reusing the same argument, so a timestamp of 0 prints the epoch date.
        entries.forEach { entry ->
            InfoCard(
                "${entry.type} ₹%.0f · ${entry.status}".format(entry.amount),
                "${entry.description}\nBalance ₹%.0f · %tF %<tR".format(entry.balance, entry.timestamp)
            )
        }
    }
}

@Composable
fun BankDetailsScreen(navController: NavController, viewModel: BankViewModel = hiltViewModel()) {
    val uiState by viewModel.uiState.collectAsState()
    // Id of the account being edited, where null means the form adds a new account.
    val editing = remember { mutableStateOf<String?>(null) }
    val holder = remember { mutableStateOf("") }
    val bankName = remember { mutableStateOf("") }
    val number = remember { mutableStateOf("") }
    val ifsc = remember { mutableStateOf("") }
    // Free text that starts as "savings" and is saved exactly as typed, apart from trimming.
    val type = remember { mutableStateOf("savings") }
    LaunchedEffect(Unit) { viewModel.loadAccounts() }
    Page(stringResource(R.string.bank_details), navController) {
        uiState.accounts.forEach { account ->
            InfoCard(
                account.bankName + if (account.isPrimary) " (Primary)" else "",
                "${account.accountHolderName} · ${account.accountNumber} · ${account.ifscCode} · ${account.accountType}"
            )
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                // The primary account gets no Make primary button.
                if (!account.isPrimary) {
                    TextButton(onClick = { viewModel.setPrimary(account.id) }) { Text("Make primary ${account.accountNumber}") }
                }
                // Edit copies the account into the form fields and remembers its id, so Save sends
                // that id instead of null.
                TextButton(onClick = {
                    editing.value = account.id
                    holder.value = account.accountHolderName
                    bankName.value = account.bankName
                    number.value = account.accountNumber
                    ifsc.value = account.ifscCode
                    type.value = account.accountType
                }) { Text("Edit") }
                TextButton(onClick = { viewModel.deleteAccount(account.id) }) { Text("Delete ${account.accountNumber}") }
            }
        }
        Text(if (editing.value == null) "Add a bank account" else "Edit bank account", color = CasinoColors.Accent)
        AuthField(holder, "Account Holder Name")
        AuthField(bankName, "Bank Name")
        AuthField(number, "Account Number", keyboardType = KeyboardType.Number)
        AuthField(ifsc, "IFSC Code")
        AuthField(type, "Account Type")
        // Fields are trimmed before saving. Afterwards editing returns to null, so the next save
        // is sent as a new account, while the field text stays as typed.
        WideButton("Save Bank Account", onClick = {
            viewModel.saveAccount(editing.value, holder.value.trim(), bankName.value.trim(), number.value.trim(), ifsc.value.trim(), type.value.trim())
            editing.value = null
        })
        uiState.message?.let { Text(it, color = CasinoColors.success) }
        uiState.error?.let { Text(it, color = CasinoColors.error) }
    }
}
