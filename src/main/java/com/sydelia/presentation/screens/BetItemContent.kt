/*
 * Renders one entry of a pending-bet list as a card showing the bet's digit, session and points,
 * with a delete button. The bet is read by index from the items list given at construction.
 * Deleting writes a filtered list into the shared pendingBets state. The items list itself is
 * never changed, so this instance keeps showing the list it was built with.
 */
package com.sydelia.presentation.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class BetItemContent(
    private val items: List<PendingBet>,
    private val pendingBets: MutableState<List<PendingBet>>,
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int,
    ) {
        // The index must be in 0 until items.size; an out-of-range index makes the list lookup
        // throw.
        val bet = items[index]
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp),
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(
                containerColor = Color(0xFF1E3A5F)
            ),
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column {
                    Text(
                        text = "Digit: " + bet.digit,
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    // The second line reads "Evening | ₹50" for session Evening and points 50,
                    // with points passed through toInt before joining.
                    Text(
                        text = bet.session + " | \u20b9" + bet.points.toInt(),
                        color = Color(0xFFB8956A),
                        fontSize = 12.sp,
                    )
                }
                // Because remember is keyed on bet, the same RemovePendingBet callback is kept
                // across recompositions until the bet changes by equality, so the button is not
                // handed a new lambda each time.
                IconButton(
                    onClick = remember(bet) { RemovePendingBet(pendingBets, bet) },
                ) {
                    // With no content description, accessibility services get no label for this
                    // delete button.
                    Icon(
                        imageVector = Icons.Default.Delete,
                        contentDescription = null,
                    )
                }
            }
        }
    }
}
