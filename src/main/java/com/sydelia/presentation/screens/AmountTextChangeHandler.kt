/*
 * Filters amount field input so that only an empty string or digits are stored, and clears the
 * preset amount selection. For example, "12a" is dropped and the field keeps its old value.
 */
package com.sydelia.presentation.screens

import androidx.compose.runtime.MutableState

internal class AmountTextChangeHandler(
    private val amount: MutableState<String>,
    private val selectedAmount: MutableState<Int?>,
) : (String) -> Unit {
    override fun invoke(input: String) {
        if (input.isEmpty() || input.all { it.isDigit() }) {
            setAmount(amount, input)
            setSelectedAmount(selectedAmount, null)
        }
    }
}
