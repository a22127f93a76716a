package com.sydelia.presentation.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.sydelia.R
import com.sydelia.presentation.screens.LanguageScreen
import com.sydelia.presentation.screens.LoginScreen
import com.sydelia.presentation.screens.RegisterScreen

@Composable
fun AppNavHost(navController: NavHostController, startDestination: String, isFirstTime: Boolean) {
    NavHost(navController = navController, startDestination = startDestination) {
        composable(Screen.Language.route) { LanguageScreen(navController, isFirstTime) }
        composable(Screen.Register.route) { RegisterScreen(navController) }
        composable(Screen.Login.route) { LoginScreen(navController) }
        composable(Screen.Markets.route) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { Text(stringResource(R.string.markets)) }
        }
    }
}
