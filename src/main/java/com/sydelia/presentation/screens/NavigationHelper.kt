/*
 * Each call moves the given NavController: back pops one back-stack entry, and the other two push
 * string routes built from the ids they receive.
 */
package com.sydelia.presentation.screens

import androidx.navigation.NavController

/** Where the game type selection screen leads. */
object NavigationHelper {
    fun onBackClick(navController: NavController) {
        navController.popBackStack()
    }

    fun onMarketInfoClick(navController: NavController, marketId: String) {
        navController.navigate("chart/$marketId")
    }

    fun onGameTypeClick(navController: NavController, marketId: String, gameType: GameTypeItem) {
        // Market "m1" with game type id 5 gives the route "bet_placement/m1/5".
        navController.navigate("bet_placement/$marketId/${gameType.id}")
    }
}
