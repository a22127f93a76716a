/*
 * Navigates to the market's chart route, built from its id, when invoked as a callback.
 */
package com.sydelia.presentation.screens

import androidx.navigation.NavController
import com.sydelia.data.model.Market

internal class MarketChartAction(val navController: NavController, val market: Market) : () -> Unit {
    override fun invoke(
    ) {
        navController.navigate("chart/${market.id}") }

}
