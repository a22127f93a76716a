/*
 * Renders the motor game row of a lazy list: a spacer, then MotorGameLayout fed from the view
 * model's state. Requests to generate panas go to viewModel.generatePana, and the results come
 * back through uiState as generatedPanas. When a bet is submitted, it is checked first against the
 * minimum and then against the wallet balance. A failed check fills errorMessage and raises
 * showErrorDialog; a passing bet is appended to the shared pendingBets list.
 */
package com.sydelia.presentation.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydelia.presentation.viewmodel.BetPlacementUiState
import com.sydelia.presentation.viewmodel.BetPlacementViewModel

/**
 * Motor game content for BetPlacementScreen.
 * Shows the motor game layout with the generated pana combinations.
 *
 * Bets are checked against the minimum amount and the wallet balance
 * before being added to pendingBets.
 */
@Composable
internal fun LazyItemScope.MotorGameItemContent(
    gameType: String,
    minimumBetAmount: Double,
    walletBalance: State<Double>,
    betAmount: MutableState<String>,
    viewModel: BetPlacementViewModel,
    uiState: State<BetPlacementUiState>,
    errorMessage: MutableState<String>,
    showErrorDialog: MutableState<Boolean>,
    pendingBets: MutableState<List<PendingBet>>,
    selectedSession: MutableState<String>,
) {
    Spacer(Modifier.height(16.dp))
    // generatedPanas is null before anything has been generated, so an empty list is passed and
    // the layout always receives a list.
    val combinations = uiState.value.generatedPanas?.combinations ?: emptyList()
    val isGenerating = uiState.value.isGeneratingPana
    MotorGameLayout(
        gameType,
        betAmount.value,
        { betAmount.value = it },
        { type, input -> viewModel.generatePana(type, input) },
        combinations,
        isGenerating,
        { number, points ->
            if (points < minimumBetAmount) {
                // toInt truncates, so a minimum of 10.5 is shown as ₹10 while 10.4 points is still
                // rejected.
                errorMessage.value = "Minimum bet amount is \u20b9" + minimumBetAmount.toInt()
                showErrorDialog.value = true
                return@MotorGameLayout
            }
            // Points already pending count against the balance even though nothing is deducted
            // yet. For example, 300 pending plus a new 250 makes 550, which is rejected when the
            // balance is 500.
            var totalPendingAmount = 0.0
            for (bet in pendingBets.value) {
                totalPendingAmount += bet.points
            }
            if (totalPendingAmount + points > walletBalance.value) {
                errorMessage.value = "Insufficient balance. Your wallet balance is \u20b9" + walletBalance.value.toInt()
                showErrorDialog.value = true
                return@MotorGameLayout
            }
            // Assigning a new list instead of mutating it is what notifies Compose of the change.
            // The same number can be added more than once, producing separate entries.
            pendingBets.value = pendingBets.value +
                PendingBet(number = number, points = points, session = selectedSession.value)
        }
    )
}
