/*
 * Declares every route of the app in one NavHost and maps each one to its screen, reading path
 * arguments from the back-stack entry. The start route comes from MainActivity. Only the four
 * Screen objects are shared constants, so the string literals here must match the routes other
 * screens navigate to. A missing argument becomes an empty string instead of failing. Logout is
 * itself a route: going to auth ends the session and then shows the login form.
 */
package com.sydelia.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.sydelia.presentation.screens.AddMoneyScreen
import com.sydelia.presentation.screens.BankDetailsScreen
import com.sydelia.presentation.screens.BetPlacementScreen
import com.sydelia.presentation.screens.BidHistoryScreen
import com.sydelia.presentation.screens.ChangePasswordScreen
import com.sydelia.presentation.screens.ChartScreen
import com.sydelia.presentation.screens.ChatbotScreen
import com.sydelia.presentation.screens.ContactScreen
import com.sydelia.presentation.screens.GameRatesScreen
import com.sydelia.presentation.screens.GameTypeSelectionScreen
import com.sydelia.presentation.screens.HowToPlayScreen
import com.sydelia.presentation.screens.LanguageScreen
import com.sydelia.presentation.screens.LoginScreen
import com.sydelia.presentation.screens.MarketsScreen
import com.sydelia.presentation.screens.NoticeBoardScreen
import com.sydelia.presentation.screens.NotificationsScreen
import com.sydelia.presentation.screens.PassbookScreen
import com.sydelia.presentation.screens.ProfileScreen
import com.sydelia.presentation.screens.RegisterScreen
import com.sydelia.presentation.screens.SettingsScreen
import com.sydelia.presentation.screens.WalletScreen
import com.sydelia.presentation.screens.WinningsScreen
import com.sydelia.presentation.screens.WithdrawScreen
import com.sydelia.presentation.viewmodel.SliderMenuViewModel

@Composable
fun AppNavHost(navController: NavHostController, startDestination: String, isFirstTime: Boolean) {
    NavHost(navController = navController, startDestination = startDestination) {
        // isFirstTime is the value computed once when the activity was created, and every later
        // visit to this route sees that same value.
        composable(Screen.Language.route) { LanguageScreen(navController, isFirstTime) }
        composable(Screen.Register.route) { RegisterScreen(navController) }
        composable(Screen.Login.route) { LoginScreen(navController) }
        // Reached by logging out from the drawer: ends the session once, then shows login.
        composable("auth") {
            val viewModel: SliderMenuViewModel = hiltViewModel()
            // rememberSaveable keeps the flag across configuration changes and state restore, so
            // logout() is not called a second time when the effect relaunches after recreation.
            var loggedOut by rememberSaveable { mutableStateOf(false) }
            LaunchedEffect(Unit) {
                if (!loggedOut) {
                    loggedOut = true
                    viewModel.logout()
                }
            }
            // Login is drawn at once, without waiting for logout to finish.
            LoginScreen(navController)
        }
        composable(Screen.Markets.route) { MarketsScreen(navController) }
        // marketId is a path segment; orEmpty turns an absent one into "" for the screen.
        composable("game_type_selection/{marketId}") {
            GameTypeSelectionScreen(it.arguments?.getString("marketId").orEmpty(), navController)
        }
        composable("chart/{marketId}") { ChartScreen(it.arguments?.getString("marketId").orEmpty(), navController) }
        // Both segments are needed for a match; for example, bet_placement/12/jodi gives marketId
        // 12 and gameType jodi.
        composable("bet_placement/{marketId}/{gameType}") {
            BetPlacementScreen(
                it.arguments?.getString("marketId").orEmpty(), it.arguments?.getString("gameType").orEmpty(), navController
            )
        }
        // bid-history and bid are separate destinations for the same screen, so each gets its own
        // back-stack entry and view models.
        composable("bid-history") { BidHistoryScreen(navController) }
        composable("bid") { BidHistoryScreen(navController) }
        composable("winnings") { WinningsScreen(navController) }
        composable("wallet") { WalletScreen(navController) }
        composable("add-money") { AddMoneyScreen(navController) }
        composable("withdraw") { WithdrawScreen(navController) }
        composable("passbook") { PassbookScreen(navController) }
        composable("bank-details") { BankDetailsScreen(navController) }
        composable("profile") { ProfileScreen(navController) }
        composable("notifications") { NotificationsScreen(navController) }
        composable("settings") { SettingsScreen(navController) }
        // The route name and the screen differ here: navigating to telegram opens ContactScreen.
        composable("telegram") { ContactScreen(navController) }
        composable("chatbot") { ChatbotScreen(navController) }
        composable("notice-board") { NoticeBoardScreen(navController) }
        composable("game-rates") { GameRatesScreen(navController) }
        composable("how-to-play") { HowToPlayScreen(navController) }
        composable("change-password") { ChangePasswordScreen(navController) }
    }
}
