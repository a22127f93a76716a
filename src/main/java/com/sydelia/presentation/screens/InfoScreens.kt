/*
 * Holds the shared Page and InfoCard layouts and the simple pages built on them: chart results,
 * notices, fixed game rates, how-to-play steps, password change and the maintenance cover. Page
 * gives every screen the same title bar with a back arrow, plus a scrolling column that receives
 * the caller's content as a ColumnScope lambda. Data pages start their view model load once in a
 * LaunchedEffect and redraw from its state flow. The rates and tutorial pages read only the lists
 * declared here.
 */
package com.sydelia.presentation.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.sydelia.R
import com.sydelia.presentation.components.getUserFriendlyErrorMessage
import com.sydelia.presentation.ui.theme.CasinoColors
import com.sydelia.presentation.viewmodel.AuthViewModel
import com.sydelia.presentation.viewmodel.MarketViewModel
import com.sydelia.presentation.viewmodel.WalletViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

/** A page with a title bar and a back arrow over scrolling content. */
@Composable
internal fun Page(title: String, navController: NavController, content: @Composable ColumnScope.() -> Unit) {
    // The title bar sits outside the scrolling column, so it stays fixed while the content scrolls
    // under it.
    Column(Modifier.fillMaxSize().background(CasinoColors.PrimaryDark)) {
        Row(Modifier.fillMaxWidth().background(CasinoColors.Primary).padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = NavigateUpAction(navController)) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.back), tint = CasinoColors.Accent)
            }
            Text(title, color = CasinoColors.Accent, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        }
        // verticalScroll comes before padding, so the padding scrolls along with the content;
        // children are spaced 10dp apart.
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            content = content
        )
    }
}

@Composable
internal fun InfoCard(title: String, body: String, onClick: () -> Unit = {}) {
    // The whole card is clickable, and the default handler does nothing, so cards without an
    // action still react visually to a tap.
    Card(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        colors = CardDefaults.cardColors(containerColor = CasinoColors.Primary)
    ) {
        Column(Modifier.padding(14.dp)) {
            Text(title, color = CasinoColors.Accent, fontWeight = FontWeight.Bold, fontSize = 16.sp)
            Text(body, color = CasinoColors.onBackground)
        }
    }
}

@Composable
fun ChartScreen(marketId: String, navController: NavController, viewModel: MarketViewModel = hiltViewModel()) {
    val uiState by viewModel.uiState.collectAsState()
    // Keyed on marketId, so the chart reloads when a different market is shown.
    LaunchedEffect(marketId) { viewModel.loadChartData(marketId) }
    val chart = uiState.chartData
    // Until the chart arrives, the title falls back to the generic chart string.
    Page(chart?.marketName ?: stringResource(R.string.chart), navController) {
        // Loading is checked first; with no chart and no error text, an empty line is shown.
        when {
            uiState.isLoadingChart -> CircularProgressIndicator(color = CasinoColors.Accent)
            chart == null -> Text(uiState.chartError ?: "", color = CasinoColors.error)
            else -> {
                Text("${chart.totalResults} results", color = CasinoColors.onBackground)
                chart.results.forEach { row ->
                    Row(Modifier.fillMaxWidth().background(CasinoColors.Primary).padding(12.dp)) {
                        Text(row.resultDate, color = CasinoColors.onBackground, modifier = Modifier.weight(1f))
                        Text(row.displayResult, color = CasinoColors.Accent, fontWeight = FontWeight.Bold)
                    }
                }
            }
        }
    }
}

@Composable
fun NoticeBoardScreen(navController: NavController, viewModel: WalletViewModel = hiltViewModel()) {
    val uiState by viewModel.uiState.collectAsState()
    LaunchedEffect(Unit) { viewModel.loadNotices() }
    // Remembered so the formatter is built once per screen instance; month names follow the
    // device's default locale.
    val dateFormat = remember { SimpleDateFormat("dd MMM yyyy", Locale.getDefault()) }
    Page(stringResource(R.string.notice_board), navController) {
        if (uiState.notices.isEmpty()) Text(stringResource(R.string.no_notices), color = CasinoColors.onBackground)
        uiState.notices.forEach { notice ->
            val title = if (notice.isImportant) "★ ${notice.title}" else notice.title
            // The body is the message, a line break and the date as day, short month name and
            // year; tapping passes InformationNoticeEmptyAction.
            InfoCard(title, notice.message + "\n" + dateFormat.format(Date(notice.date)), InformationNoticeEmptyAction)
        }
    }
}

/** Winnings for every ₹10 placed, by game. */
private val gameRates = listOf(
    "Single Digit" to "₹10 - ₹95", "Jodi Digit" to "₹10 - ₹950", "Single Pana" to "₹10 - ₹1500",
    "Double Pana" to "₹10 - ₹3000", "Triple Pana" to "₹10 - ₹10000", "Half Sangam" to "₹10 - ₹10000",
    "Full Sangam" to "₹10 - ₹100000"
)

@Composable
fun GameRatesScreen(navController: NavController) {
    // One card per game from the fixed gameRates pairs, in list order.
    Page(stringResource(R.string.game_rates), navController) {
        gameRates.forEach { (game, rate) -> InfoCard(game, rate) }
    }
}

/**
 * The order of this list is the order and numbering shown on the how-to-play page.
 */
private val tutorials = listOf(
    Tutorial("Choose a market", listOf("Open markets are listed first.", "A closed market cannot be played until it opens.")),
    Tutorial("Pick a game", listOf("Choose a game type such as Single Digit, Jodi or Pana.", "Jodi and Sangam games close when the market opens.")),
    Tutorial("Place your bets", listOf("Enter your numbers and points (minimum ₹10).", "Submit: the points are taken from your wallet.")),
    Tutorial("Collect winnings", listOf("When the result is declared, winnings are added to your wallet.", "See them under Winnings and in your passbook."))
)

@Composable
fun HowToPlayScreen(navController: NavController) {
    Page(stringResource(R.string.how_to_play), navController) {
        // Cards are numbered from 1, and each step becomes its own bulleted line.
        tutorials.forEachIndexed { index, tutorial ->
            InfoCard("${index + 1}. ${tutorial.title}", tutorial.steps.joinToString("\n") { "• $it" })
        }
    }
}

@Composable
fun ChangePasswordScreen(navController: NavController, viewModel: AuthViewModel = hiltViewModel()) {
    val current = remember { mutableStateOf("") }
    val newPassword = remember { mutableStateOf("") }
    val confirm = remember { mutableStateOf("") }
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    Page(stringResource(R.string.change_password), navController) {
        // The three raw values go to changePassword exactly as typed; this screen does no checks
        // of its own.
        AuthField(current, stringResource(R.string.current_password), password = true)
        AuthField(newPassword, stringResource(R.string.new_password), password = true)
        AuthField(confirm, stringResource(R.string.confirm_password), password = true)
        Button(
            onClick = {
                scope.launch {
                    // Runs in the screen's coroutine scope; a success string is shown as is, while
                    // a failure's message first passes through getUserFriendlyErrorMessage.
                    val result = viewModel.changePassword(current.value, newPassword.value, confirm.value)
                    snackbarHostState.showSnackbar(result.getOrElse { getUserFriendlyErrorMessage(it.message) })
                }
            },
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(containerColor = CasinoColors.Accent)
        ) { Text(stringResource(R.string.save), color = CasinoColors.Primary) }
        // The snackbar host sits at the end of the scrolling content, below the button.
        SnackbarHost(snackbarHostState)
    }
}

/** Covers the app while the server reports maintenance. */
@Composable
fun MaintenanceScreen(message: String?) {
    // The empty clickable consumes taps, so nothing drawn beneath this cover reacts to them.
    Column(
        Modifier.fillMaxSize().background(CasinoColors.PrimaryDark).clickable(enabled = true, onClick = {}).padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(stringResource(R.string.maintenance), color = CasinoColors.Accent, fontSize = 24.sp, fontWeight = FontWeight.Bold)
        // A null message shows as an empty line under the title.
        Text(message ?: "", color = CasinoColors.onBackground, modifier = Modifier.padding(top = 12.dp))
    }
}
