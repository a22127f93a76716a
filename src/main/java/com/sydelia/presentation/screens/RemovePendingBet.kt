/*
 * Removes a bet from shared state by assigning a new list without any entry that shares its id.
 */
package com.sydelia.presentation.screens

import androidx.compose.runtime.MutableState

class RemovePendingBet(
    private val pendingBets: MutableState<List<PendingBet>>,
    private val bet: PendingBet,
) : () -> Unit {
    override fun invoke() {
        pendingBets.value = pendingBets.value.filter { it.id != bet.id }
    }
}
