/*
 * Renders the jodi number grid as a lazy list item. It keeps a toggled set of selected numbers and
 * applies the same minimum-stake and balance checks before appending a PendingBet to the shared
 * cart. Unlike the digit item, it records every bet here with the session fixed to "Close".
 */
package com.sydelia.presentation.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class BetPlacementScreenJodiItem(
    private val minimumBetAmount: Double,
    private val walletBalance: State<Double>,
    private val isJodiBulkMode: Boolean,
    private val selectedNumbers: MutableState<Set<String>>,
    private val betAmount: MutableState<String>,
    private val errorMessage: MutableState<String>,
    private val showErrorDialog: MutableState<Boolean>,
    private val pendingBets: MutableState<List<PendingBet>>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        Spacer(modifier = Modifier.height(16.dp))
        JodiDigitGrid(
            selectedNumbers = selectedNumbers.value,
            onNumberToggle = remember {
                { number: String ->
                    val current = selectedNumbers.value
                    // The set is replaced, not mutated, so Compose sees a new value. Toggling "12"
                    // on {"12","34"} gives {"34"}, and toggling it again gives {"12","34"} back.
                    selectedNumbers.value = if (current.contains(number)) current - number else current + number
                }
            },
            currentAmount = betAmount.value,
            onAmountChange = remember { { newAmount: String -> betAmount.value = newAmount } },
            onAddToCart = remember(minimumBetAmount, walletBalance) {
                { number: String, amount: Double ->
                    if (amount < minimumBetAmount) {
                        errorMessage.value = "Minimum bet amount is ₹${minimumBetAmount.toInt()}"
                        showErrorDialog.value = true
                    } else {
                        // The cart total includes bets from any session or game type, since all
                        // share one pendingBets list. The new amount is allowed only if the sum
                        // stays at or below the balance.
                        val totalBetAmount = pendingBets.value.sumOf { it.points }
                        if (totalBetAmount + amount > walletBalance.value) {
                            errorMessage.value = "Insufficient balance. Your wallet balance is ₹${walletBalance.value.toInt()}"
                            showErrorDialog.value = true
                        } else {
                            // The session is fixed to "Close" here instead of reading a selected
                            // session, and each bet is stored with quantity 1.
                            pendingBets.value = pendingBets.value +
                                    PendingBet(
                                        betNumber = number,
                                        points = amount,
                                        session = "Close",
                                        quantity = 1
                                    )
                        }
                    }
                }
            },
            isBulkMode = isJodiBulkMode
        )
    }
}
