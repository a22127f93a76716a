/*
 * Holds one user's money movement and renders it as a single styled line for the toast carousel.
 */
package com.sydelia.presentation.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydelia.presentation.ui.theme.CasinoColors

/** One money movement shown by TransactionToastCarousel. */
data class UserTransaction(val userName: String, val amount: Double)

@Composable
internal fun TransactionToastCardContent(transaction: UserTransaction, actionType: String) {
    /**
     * actionType goes between name and amount; user "Guest", action "won" and amount 249.6 give
     * "Guest won ₹250", because %.0f rounds to whole rupees.
     */
    Text(
        text = "${transaction.userName} $actionType ₹%.0f".format(transaction.amount),
        color = CasinoColors.Primary,
        fontWeight = FontWeight.SemiBold,
        fontSize = 14.sp,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp)
    )
}
