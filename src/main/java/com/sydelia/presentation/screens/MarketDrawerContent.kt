/*
 * Adapts the shared drawer composable for use inside a column scope. It passes along a navigation
 * controller, an action that closes the drawer, and the user's name and wallet balance read from
 * the market UI state.
 */
package com.sydelia.presentation.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavController

import com.sydelia.presentation.components.DrawerContent
import com.sydelia.presentation.viewmodel.MarketUiState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class MarketDrawerContent(

    private val navController: NavController,

    private val scope: CoroutineScope,

    private val drawerState: DrawerState,

    private val uiState: State<MarketUiState>

) {

    @Composable

    fun ColumnScope.Content() {

        // Closing the drawer is a suspend call, so it is launched in the held scope rather than
        // run here. Reading uiState.value during composition makes this recompose whenever the
        // state changes.
        DrawerContent(

            navController = navController,

            onCloseDrawer = { scope.launch { drawerState.close() } },

            userName = uiState.value.userName ?: "User",

            userBalance = uiState.value.walletBalance,

            currentLanguage = "EN"

        )

    }

}
