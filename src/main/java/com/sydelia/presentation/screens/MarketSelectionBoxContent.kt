/*
 * Draws a responsive header row inside a BoxWithConstraints, sizing every padding, icon and font
 * from the available width in three bands: under 360dp, under 600dp, and wider. The left group
 * opens the navigation drawer and shows the title, and the right group shows the wallet balance
 * between two buttons that navigate to the "bid" and "wallet" routes. The caller supplies the
 * coroutine scope, drawer state, NavController and UI state, so this function holds no state of
 * its own.
 */
package com.sydelia.presentation.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.DrawerState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.sydelia.R
import com.sydelia.presentation.ui.theme.CasinoColors
import com.sydelia.presentation.viewmodel.MarketUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun BoxWithConstraintsScope.MarketSelectionBoxContent(
    scope: CoroutineScope,
    drawerState: DrawerState,
    navController: NavController,
    uiState: State<MarketUiState>
) {
    // maxWidth comes from the BoxWithConstraintsScope receiver, so every size below follows the
    // width this box is given, not the whole screen.
    val screenWidth = maxWidth
    
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = when {
                    // The when branches are checked in order and the first match wins, so a width
                    // of exactly 360dp falls into the middle band. For example, a width of 400dp
                    // gives 12dp horizontal and 18dp vertical padding.
                    screenWidth < 360.dp -> 8.dp
                    screenWidth < 600.dp -> 12.dp
                    else -> 16.dp
                },
                vertical = when {
                    screenWidth < 360.dp -> 16.dp
                    screenWidth < 600.dp -> 18.dp
                    else -> 20.dp
                }
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Left side
        Row(
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
        ) {
            // drawerState.open() is a suspend function, so it must run in a coroutine. The
            // caller's scope is used rather than blocking the click handler.
            IconButton(onClick = {
                scope.launch { drawerState.open() }
            }) {
                Icon(
                    Icons.Default.Menu, 
                    contentDescription = stringResource(R.string.menu), 
                    tint = CasinoColors.primaryText, 
                    modifier = Modifier.size(
                        when {
                            screenWidth < 360.dp -> 28.dp
                            screenWidth < 600.dp -> 30.dp
                            else -> 32.dp
                        }
                    )
                )
            }
            // With maxLines = 1 and ellipsis overflow, a long title is cut short on narrow widths
            // instead of wrapping and pushing the right-hand group down.
            Text(
                text = stringResource(R.string.royal_matka),
                color = CasinoColors.Accent,
                fontWeight = FontWeight.Bold,
                fontSize = when {
                    screenWidth < 360.dp -> 18.sp
                    screenWidth < 600.dp -> 20.sp
                    else -> 22.sp
                },
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        
        // Right side
        Row(
            horizontalArrangement = Arrangement.spacedBy(when {
                screenWidth < 360.dp -> 4.dp
                screenWidth < 600.dp -> 6.dp
                else -> 8.dp
            }),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This button shows a back arrow but navigates forward to the "bid" route rather than
            // popping the back stack. Its touch target is set explicitly, so it is smaller than
            // the default IconButton size.
            IconButton(
                onClick = { navController.navigate("bid") },
                modifier = Modifier.size(
                    when {
                        screenWidth < 360.dp -> 24.dp
                        screenWidth < 600.dp -> 28.dp
                        else -> 32.dp
                    }
                )
            ) {
                Icon(
                    Icons.Default.ArrowBack, 
                    contentDescription = stringResource(R.string.back), 
                    tint = CasinoColors.primaryText, 
                    modifier = Modifier.size(
                        when {
                            screenWidth < 360.dp -> 16.dp
                            screenWidth < 600.dp -> 18.dp
                            else -> 20.dp
                        }
                    )
                )
            }
            // Reading uiState.value during composition subscribes this Text to the state, so it
            // recomposes when the balance changes. The %.0f pattern rounds to a whole number, so a
            // balance of 1234.6 shows as 1235 after the currency sign, using the default locale.
            Text(
                text = "\u20B9%.0f".format(uiState.value.walletBalance),
                color = CasinoColors.Accent,
                fontWeight = FontWeight.Bold,
                fontSize = when {
                    screenWidth < 360.dp -> 14.sp
                    screenWidth < 600.dp -> 16.sp
                    else -> 18.sp
                },
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // The wallet button uses the largest sizes in this row, 32, 36 or 40dp depending on
            // the width band, and navigates to the "wallet" route.
            IconButton(
                onClick = { navController.navigate("wallet") },
                modifier = Modifier.size(
                    when {
                        screenWidth < 360.dp -> 32.dp
                        screenWidth < 600.dp -> 36.dp
                        else -> 40.dp
                    }
                )
            ) {
                Icon(
                    Icons.Default.AccountBalanceWallet,
                    contentDescription = stringResource(R.string.open_wallet),
                    tint = CasinoColors.Accent,
                    modifier = Modifier.size(
                        when {
                            screenWidth < 360.dp -> 20.dp
                            screenWidth < 600.dp -> 22.dp
                            else -> 24.dp
                        }
                    )
                )
            }
        }
    }
}
