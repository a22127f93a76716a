/*
 * Renders the sangam row: a spacer, the half or full sangam grid, and a bet amount field that
 * edits the same betAmount state the grids read. Each grid callback parses the amount at the
 * moment of the tap and appends a PendingBet when it is positive. Unlike the motor content, there
 * is no minimum check, no wallet check and no error dialog. Empty, non-numeric or non-positive
 * amounts are silently skipped. selectedNumbers is only passed to the grids for display, and these
 * callbacks never change it.
 */
package com.sydelia.presentation.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

/**
 * Sangam content for BetPlacementScreen.
 * isHalfSangam == true  → HalfSangamGrid
 * isHalfSangam == false → FullSangamGrid (bets are recorded for the "Close" session)
 *
 * Selected numbers are added to pendingBets with the entered bet amount.
 */
@Composable
internal fun LazyItemScope.SangamItemContent(
    isHalfSangam: Boolean,
    selectedNumbers: MutableState<Set<String>>,
    betAmount: MutableState<String>,
    pendingBets: MutableState<List<PendingBet>>,
    selectedSession: MutableState<String>,
) {
    Spacer(Modifier.height(16.dp))
    if (isHalfSangam) {
        HalfSangamGrid(
            selectedNumbers.value,
            { number ->
                val points = betAmount.value.toDoubleOrNull() ?: 0.0
                if (points > 0.0) {
                    pendingBets.value = pendingBets.value +
                        PendingBet(number = number, points = points, session = selectedSession.value)
                }
            },
            selectedSession.value
        )
    } else {
        // The full grid is given no session, and its bets are stored as "Close" whatever
        // selectedSession holds.
        FullSangamGrid(
            selectedNumbers.value,
            { number ->
                val points = betAmount.value.toDoubleOrNull() ?: 0.0
                if (points > 0.0) {
                    pendingBets.value = pendingBets.value +
                        PendingBet(number = number, points = points, session = "Close")
                }
            }
        )
    }

    Spacer(Modifier.height(16.dp))

    // KeyboardType.Number only chooses the keyboard, so any text can still end up in betAmount.
    // That is why the parsing above has to tolerate bad input.
    OutlinedTextField(
        value = betAmount.value,
        onValueChange = { betAmount.value = it },
        modifier = Modifier.fillMaxWidth(),
        label = { Text("Bet Amount") },
        shape = RoundedCornerShape(8.dp),
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = Color.White,
            unfocusedTextColor = Color.White,
            focusedContainerColor = Color(0xFF1E3A5F),
            unfocusedContainerColor = Color(0xFF1E3A5F),
            cursorColor = Color.White,
            focusedBorderColor = Color(0xFFB8956A),
            unfocusedBorderColor = Color(0xFF1E3A5F)
        ),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        singleLine = true
    )
}
