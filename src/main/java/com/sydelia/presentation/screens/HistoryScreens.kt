/*
 * Two history pages on the shared Page layout: the bid list, with a cancel link for pending bets,
 * and the winnings list, with a summary card, filter chips and page controls. Each page reads its
 * view model's state flow and starts loading once when first composed. Filter, cancel and paging
 * taps call straight back into the view model, and the page redraws from the new state.
 */
package com.sydelia.presentation.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.sydelia.R
import com.sydelia.presentation.ui.theme.CasinoColors
import com.sydelia.presentation.viewmodel.BettingHistoryViewModel
import com.sydelia.presentation.viewmodel.WinningsViewModel

@Composable
fun BidHistoryScreen(navController: NavController, viewModel: BettingHistoryViewModel = hiltViewModel()) {
    val uiState by viewModel.uiState.collectAsState()
    // The Unit key runs the load on first composition only, not on every recomposition.
    LaunchedEffect(Unit) { viewModel.loadHistory() }
    // An error takes precedence over an info message, so only one of them is shown.
    Page(stringResource(R.string.bids), navController) {
        (uiState.error ?: uiState.message)?.let { Text(it, color = CasinoColors.Accent) }
        // The empty text waits until loading ends, so it does not flash up during the first fetch.
        if (!uiState.isLoading && uiState.bets.isEmpty()) Text("No bets yet.", color = CasinoColors.onBackground)
        // The time line keeps the first 16 characters of createdAt and swaps T for a space,
        // turning an ISO timestamp into date, hours and minutes.
        uiState.bets.forEach { bet ->
            InfoCard(
                "${bet.marketName} · ${bet.gameType.replace('_', ' ')} · ${bet.betNumber}",
                "₹%.0f · %s · %s\n%s".format(bet.betAmount, bet.session, bet.status, bet.createdAt.take(16).replace('T', ' '))
            )
            // Cancel is offered only when status is exactly the lowercase string pending.
            if (bet.status == "pending") {
                TextButton(onClick = { viewModel.cancelBet(bet.id) }) { Text("Cancel bet ${bet.betNumber}", color = CasinoColors.error) }
            }
        }
    }
}

@Composable
fun WinningsScreen(navController: NavController, viewModel: WinningsViewModel = hiltViewModel()) {
    val uiState by viewModel.uiState.collectAsState()
    // Starts at page 1 each time the screen is entered.
    LaunchedEffect(Unit) { viewModel.loadWinnings(1) }
    Page("Winnings", navController) {
        val summary = uiState.summary
        InfoCard(
            "Total won ₹%.0f".format(summary.totalWinnings),
            "Wins: ${summary.totalWins} · Average ₹%.0f · Highest ₹%.0f".format(summary.averageWin, summary.highestWin)
        )
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // All counts as selected only when neither filter is set, and tapping it clears both.
            FilterChip(
                selected = uiState.selectedGameType == null && uiState.selectedMarketId == null,
                onClick = { viewModel.setGameTypeFilter(null); viewModel.setMarketFilter(null) },
                label = { Text("All") }
            )
            // Chip lists are built from the winnings currently loaded, so they offer only the
            // types and markets that appear in that list.
            uiState.winnings.map { it.gameType }.distinct().forEach { type ->
                FilterChip(uiState.selectedGameType == type, { viewModel.setGameTypeFilter(type) }, { Text(type.replace('_', ' ')) })
            }
            uiState.winnings.map { it.marketId to it.marketName }.distinct().forEach { (id, name) ->
                FilterChip(uiState.selectedMarketId == id, { viewModel.setMarketFilter(id) }, { Text(name) })
            }
        }
        uiState.error?.let { Text(it, color = CasinoColors.error) }
        uiState.winnings.forEach { win ->
            InfoCard("${win.marketName} · ${win.betNumber}", "Won ₹%.0f on ₹%.0f (${win.gameType.replace('_', ' ')})".format(win.winAmount, win.betAmount))
        }
        val pagination = uiState.pagination
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            TextButton(onClick = { viewModel.loadWinnings(uiState.currentPage - 1) }, enabled = uiState.currentPage > 1) { Text("Previous") }
            // The label uses pagination.currentPage while the buttons use uiState.currentPage;
            // maxOf shows of 1 when zero pages are reported.
            Text("Page ${pagination.currentPage} of ${maxOf(pagination.totalPages, 1)}", color = CasinoColors.onBackground)
            // Next is enabled only below totalPages, so with zero or one page both buttons stay
            // disabled on page 1.
            TextButton(onClick = { viewModel.loadWinnings(uiState.currentPage + 1) }, enabled = uiState.currentPage < pagination.totalPages) { Text("Next") }
        }
    }
}
