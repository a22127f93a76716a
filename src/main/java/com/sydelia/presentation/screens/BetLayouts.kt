package com.sydelia.presentation.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.sydelia.presentation.ui.theme.CasinoColors

/**
 * Asks only for a numeric keyboard; the text is passed on unfiltered, so pasted letters still
 * reach the caller.
 */
@Composable
private fun NumberField(value: String, onValueChange: (String) -> Unit, label: String) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(label) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        modifier = Modifier.fillMaxWidth()
    )
}

@Composable
private fun ActionButton(label: String, onClick: () -> Unit) {
    Button(onClick = onClick, colors = ButtonDefaults.buttonColors(containerColor = CasinoColors.Accent)) {
        Text(label, color = CasinoColors.Primary)
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun NumberChips(numbers: List<String>, selected: Set<String>, onClick: (String) -> Unit) {
    // Chips wrap onto new lines; a chip shows as selected when its text is in selected, and a
    // click only reports the number.
    FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        numbers.forEach { number ->
            FilterChip(selected = number in selected, onClick = { onClick(number) }, label = { Text(number) })
        }
    }
}

/**
 * A number and its points, added to the cart; panas can be generated from a digit (single, double
 * or triple) and added with a tap.
 */
@Composable
internal fun DigitJodiLayout(
    currentAmount: String,
    onAmountChange: (String) -> Unit,
    onGeneratePana: (String, String) -> Unit,
    generatedPanas: List<String>,
    isGeneratingPana: Boolean,
    onAddToCart: (String, Double) -> Unit
) {
    // Only the number is held here; the points arrive from the caller as currentAmount.
    val number = remember { mutableStateOf("") }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        NumberField(number.value, { number.value = it }, "Number")
        NumberField(currentAmount, onAmountChange, "Points")
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Unparseable points become 0.0, so "abc" adds the number with 0.0 points.
            ActionButton("Add") { onAddToCart(number.value.trim(), currentAmount.toDoubleOrNull() ?: 0.0) }
            // Each button asks the caller to generate panas of that type from the typed number;
            // the results come back as generatedPanas.
            listOf("SP" to "single_pana", "DP" to "double_pana", "TP" to "triple_pana").forEach { (label, type) ->
                ActionButton(label) { onGeneratePana(type, number.value.trim()) }
            }
        }
        if (isGeneratingPana) Text("Generating…", color = CasinoColors.onBackground)
        // Tapping a generated pana adds it with the current points; because the selected set is
        // empty, no chip ever shows as selected.
        NumberChips(generatedPanas, emptySet()) { onAddToCart(it, currentAmount.toDoubleOrNull() ?: 0.0) }
    }
}

/** Jodis 00 to 99: one chosen at a time, or several in bulk mode; the chosen ones are added. */
@Composable
internal fun JodiDigitGrid(
    selectedNumbers: Set<String>,
    onNumberToggle: (String) -> Unit,
    currentAmount: String,
    onAmountChange: (String) -> Unit,
    onAddToCart: (String, Double) -> Unit,
    isBulkMode: Boolean
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Labels are zero-padded, so 0 to 99 become 00 to 99.
        NumberChips((0..99).map { "%02d".format(it) }, selectedNumbers) { number ->
            if (!isBulkMode) selectedNumbers.filter { it != number }.forEach(onNumberToggle)
            onNumberToggle(number)
        }
        NumberField(currentAmount, onAmountChange, "Points")
        ActionButton("Add") {
            // Adds one cart entry per selected jodi in sorted order, all with the same points; the
            // selection is not cleared here.
            selectedNumbers.sorted().forEach { onAddToCart(it, currentAmount.toDoubleOrNull() ?: 0.0) }
        }
    }
}

/** Motor and common games: panas generated from the digits entered, all added with one tap. */
@Composable
internal fun MotorGameLayout(
    gameType: String,
    currentAmount: String,
    onAmountChange: (String) -> Unit,
    onGenerate: (String, String) -> Unit,
    combinations: List<String>,
    isGenerating: Boolean,
    onAdd: (String, Double) -> Unit
) {
    val digits = remember { mutableStateOf("") }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        NumberField(digits.value, { digits.value = it }, "Digits")
        NumberField(currentAmount, onAmountChange, "Points")
        // Generation is left to the caller, and the results arrive later as combinations and
        // isGenerating.
        ActionButton("Generate") { onGenerate(gameType, digits.value.trim()) }
        if (isGenerating) Text("Generating…", color = CasinoColors.onBackground)
        // These chips only display the combinations; tapping one does nothing.
        NumberChips(combinations, emptySet()) {}
        if (combinations.isNotEmpty()) {
            // Shown only once combinations exist; 3 combinations at 10 points make three entries
            // of 10.0.
            ActionButton("Add all") { combinations.forEach { onAdd(it, currentAmount.toDoubleOrNull() ?: 0.0) } }
        }
    }
}

/** An open pana with a close digit, added as "pana-digit". */
@Composable
internal fun HalfSangamGrid(selectedNumbers: Set<String>, onNumberTap: (String) -> Unit, session: String) {
    SangamPair(selectedNumbers, onNumberTap, "Open Pana ($session)", "Close Digit")
}

/** An open pana with a close pana, added as "pana-pana". */
@Composable
internal fun FullSangamGrid(selectedNumbers: Set<String>, onNumberTap: (String) -> Unit) {
    SangamPair(selectedNumbers, onNumberTap, "Open Pana", "Close Pana")
}

@Composable
private fun SangamPair(selectedNumbers: Set<String>, onNumberTap: (String) -> Unit, openLabel: String, closeLabel: String) {
    val open = remember { mutableStateOf("") }
    val close = remember { mutableStateOf("") }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        NumberField(open.value, { open.value = it }, openLabel)
        NumberField(close.value, { close.value = it }, closeLabel)
        // Joins the two trimmed fields with a hyphen, so 123 and 4 give "123-4"; two empty fields
        // still send "-".
        ActionButton("Add") { onNumberTap("${open.value.trim()}-${close.value.trim()}") }
        // Chosen pairs show as selected chips, and tapping one sends it back through onNumberTap,
        // the same callback Add uses.
        NumberChips(selectedNumbers.toList(), selectedNumbers) { onNumberTap(it) }
    }
}
