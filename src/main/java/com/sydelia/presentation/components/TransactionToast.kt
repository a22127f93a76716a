/*
 * Shows user transactions one at a time as a toast that slides and fades in at the top, stays,
 * hides, then moves to the next entry and wraps around. A coroutine tied to the list toggles a
 * visibility flag and advances an index, and each recomposition reads both to pick the entry it
 * hands, with the action label, to the card content.
 */
package com.sydelia.presentation.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydelia.presentation.ui.theme.CasinoColors
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

@Composable
fun TransactionToastCarousel(
    modifier: Modifier = Modifier,
    transactions: List<UserTransaction>,
    actionType: String = "added"
) {
    // Returning here keeps the modulo below from dividing by zero and the lookup from indexing an
    // empty list.
    if (transactions.isEmpty()) return

    // Keyed on the list, so a new list starts again from its first entry.
    var index by remember(transactions) { mutableStateOf(0) }
    // This is not keyed on the list, so a new list keeps the current visibility until the
    // restarted loop sets it true.
    var visible by remember { mutableStateOf(false) }

    // Cycle through the transactions, showing each one in turn
    LaunchedEffect(transactions) {
        while (isActive) {
            visible = true
            delay(2200L)        // popup stays for 2.2 seconds
            visible = false
            delay(500L)        // gap between popups
            // The index only advances while the card is hidden, so its text never changes on
            // screen; with three entries it runs 0, 1, 2, 0.
            index = (index + 1) % transactions.size
        }
    }

    val tx = transactions[index]

    // Toast container
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp),
        contentAlignment = Alignment.TopCenter
    ) {
        AnimatedVisibility(
            visible = visible,
            enter = slideInVertically(initialOffsetY = { -it / 2 }) + fadeIn(),
            exit = slideOutVertically(targetOffsetY = { -it / 2 }) + fadeOut()
        ) {
            Card(
                modifier = Modifier.wrapContentHeight(),
                shape = RoundedCornerShape(8.dp),
                colors = CardDefaults.cardColors(
                    containerColor = CasinoColors.onBackground.copy(alpha = 0.98f)
                ),
                elevation = CardDefaults.cardElevation(defaultElevation = 6.dp)
            ) {
                TransactionToastCardContent(tx, actionType)
            }
        }
    }
}
