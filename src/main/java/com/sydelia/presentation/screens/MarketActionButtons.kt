/*
 * Shows a centred row of two fixed-width buttons for leaving the market screen: Back raises a
 * shared flag through showExitDialog, so whatever observes that state reacts, while Exit closes
 * the hosting activity directly.
 */
package com.sydelia.presentation.screens

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sydelia.presentation.ui.theme.CasinoColors

/**
 * The caller owns showExitDialog; this composable only ever sets it to true and never resets it.
 */
@Composable
internal fun MarketActionButtons(
    showExitDialog: MutableState<Boolean>,
    context: Context
) {
    // Two 100 dp buttons plus the 16 dp spacer take 216 dp, centred horizontally within the
    // full-width row.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) { 
        // Back Button
        Button(
            onClick = { showExitDialog.value = true },
            modifier = Modifier.width(100.dp),
            shape = RoundedCornerShape(24.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.White,
                contentColor = CasinoColors.Primary
            )
        ) {
            // Uses the same bold 14 sp style as the Exit label, so both buttons read alike.
            Text(
                text = "Back",
                fontWeight = FontWeight.Bold,
                fontSize = 14.sp
            )
        }
        
        // The fixed gap keeps the buttons apart at any row width.
        Spacer(modifier = Modifier.width(16.dp))
        
        // Exit Button
        Button(
            onClick = { 
                // Exit the app
                if (context is Activity) {
                    // Runs only when the given context is an Activity; with any other context the
                    // Exit click does nothing.
                    context.finish()
                }
            },
            modifier = Modifier.width(100.dp),
            shape = RoundedCornerShape(24.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = CasinoColors.Accent,
                contentColor = CasinoColors.Primary
            )
        ) {
            Text(
                text = "Exit",
                fontWeight = FontWeight.Bold,
                fontSize = 14.sp
            )
        }
    }
}
