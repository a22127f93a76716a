/*
 * Renders the digit bet row of a lazy list and checks each add-to-cart request against a minimum
 * stake and the wallet balance before appending a PendingBet to the shared cart. All state comes
 * in as Compose state holders, so writes here reach whichever screen owns them. Pana generation
 * goes to the view model, and its results are read back from uiState.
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
import com.sydelia.presentation.viewmodel.BetPlacementUiState
import com.sydelia.presentation.viewmodel.BetPlacementViewModel

/**
 * Its type matches a lazy list item's content lambda, so an instance can be passed straight in as
 * item content.
 */
internal class BetPlacementScreenDigitItem(
    private val minimumBetAmount: Double,
    private val walletBalance: State<Double>,
    private val betAmount: MutableState<String>,
    private val viewModel: BetPlacementViewModel,
    private val uiState: State<BetPlacementUiState>,
    private val errorMessage: MutableState<String>,
    private val showErrorDialog: MutableState<Boolean>,
    private val pendingBets: MutableState<List<PendingBet>>,
    private val selectedSession: MutableState<String>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        Spacer(modifier = Modifier.height(16.dp))
        DigitJodiLayout(
            currentAmount = betAmount.value,
            onAmountChange = remember { { newAmount: String -> betAmount.value = newAmount } },
            onGeneratePana = { gameType: String, digit: String ->
                viewModel.generatePana(gameType, digit)
            },
            generatedPanas = uiState.value.generatedPanas?.combinations ?: emptyList(),
            isGeneratingPana = uiState.value.isGeneratingPana,
            onAddToCart = remember(minimumBetAmount, walletBalance) {
                { digit: String, amount: Double ->
                    if (amount < minimumBetAmount) {
                        // A low amount is rejected before the balance is checked. toInt truncates
                        // the shown minimum, so 10.5 appears as 10.
                        errorMessage.value = "Minimum bet amount is ₹${minimumBetAmount.toInt()}"
                        showErrorDialog.value = true
                    } else {
                        // Cart points plus the new amount may equal the balance but not exceed it.
                        // With a balance of 500 and 300 pending, 200 passes (total 500) while 250
                        // fails (total 550).
                        val totalBetAmount = pendingBets.value.sumOf { it.points }
                        if (totalBetAmount + amount > walletBalance.value) {
                            errorMessage.value = "Insufficient balance. Your wallet balance is ₹${walletBalance.value.toInt()}"
                            showErrorDialog.value = true
                        } else {
                            pendingBets.value = pendingBets.value +
                                    PendingBet(
                                        betNumber = digit,
                                        points = amount,
                                        session = selectedSession.value,
                                        quantity = 1
                                    )
                        }
                    }
                }
            }
        )
    }
}
