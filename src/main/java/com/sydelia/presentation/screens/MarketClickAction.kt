/*
 * Handles a tap on a market. A closed market vibrates the device and raises a dialog through two
 * MutableState holders owned by the caller, while any other status opens game type selection for
 * the market's id.
 */
package com.sydelia.presentation.screens

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.sydelia.data.model.Market

internal class MarketClickAction(
    val market: Market,
    val context: Context,
    val navController: NavController,
    val closedMarketName: MutableState<String>,
    val showClosedMarketDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke(
    ) {

        // A null status counts as closed, so markets without a status never navigate.
        val status = market.marketStatus ?: "Closed"

        // The match ignores case, so "closed" or "CLOSED" also block navigation.
        if (status.equals("Closed", true)) {

            // Vibrate to signal that the market is closed
            val vibrator =
                context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

            // VibrationEffect needs API 26; older devices fall back to the deprecated millisecond
            // overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(
                    VibrationEffect.createOneShot(
                        200,
                        VibrationEffect.DEFAULT_AMPLITUDE
                    )
                )
            } else {
                @Suppress("DEPRECATION")
                vibrator.vibrate(200)
            }

            closedMarketName.value = market.marketName
            showClosedMarketDialog.value = true

        } else {
            navController.navigate("game_type_selection/${market.id}")
        }
    }
}
