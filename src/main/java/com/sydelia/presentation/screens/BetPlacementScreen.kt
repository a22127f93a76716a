/*
 * Builds one bet entry screen for every game type: the gameType id picks an entry piece (motor,
 * jodi, sangam or plain digit), and each piece adds PendingBet rows to the shared pendingBets
 * state that this screen lists and totals. All entry state lives in remembered MutableState
 * holders created here and handed to the pieces, so they all read and write the same cart, amount,
 * session and error dialog. Submit sends the cart to the view model and empties it. Two launched
 * effects then turn the view model's success or error flags into the result dialog or the error
 * dialog.
 */
package com.sydelia.presentation.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.sydelia.R
import com.sydelia.presentation.ui.theme.CasinoColors
import com.sydelia.presentation.viewmodel.BetPlacementViewModel

/**
 * Game ids routed to the motor entry piece; the when below tests this set first.
 */
private val motorGames = setOf("sp_motor", "dp_motor", "sp_common", "dp_common", "tp_common")
/**
 * Jodi ids get the jodi piece and no Open/Close chips; only jodi_digit_bulk switches that piece
 * into bulk mode.
 */
private val jodiGames = setOf("jodi_digit", "jodi_digit_bulk", "red_jodi", "digit_based_jodi")
/**
 * Sangam ids are sent one bet per call at submit, and only half_sangam keeps the session chips.
 */
private val sangamGames = setOf("half_sangam", "full_sangam")

/**
 * One screen for every game type: the game's own entry piece fills a cart of pending bets, checked
 * against the minimum and the wallet balance; submit places them and shows the result.
 */
@Composable
fun BetPlacementScreen(
    marketId: String,
    gameType: String,
    navController: NavController,
    viewModel: BetPlacementViewModel = hiltViewModel()
) {
    val uiState = viewModel.uiState.collectAsState()
    val walletBalance = viewModel.walletBalance.collectAsState()
    val betAmount = remember { mutableStateOf("") }
    // Starts at Open; for games that hide the chips, nothing on this screen itself moves it off
    // Open.
    val selectedSession = remember { mutableStateOf("Open") }
    val selectedNumbers = remember { mutableStateOf(setOf<String>()) }
    // The cart, shared by holder with every entry piece and with the row builder below.
    val pendingBets = remember { mutableStateOf(listOf<PendingBet>()) }
    val errorMessage = remember { mutableStateOf("") }
    val showErrorDialog = remember { mutableStateOf(false) }
    val resultMessage = remember { mutableStateOf<String?>(null) }
    // Falls back to the raw id as the title when gameTypes has no entry with this id.
    val gameName = gameTypes.firstOrNull { it.id == gameType }?.name ?: gameType

    // Keyed on marketId, so details and balance load on entry and again only if the market
    // changes.
    LaunchedEffect(marketId) {
        viewModel.loadMarketDetails(marketId)
        viewModel.refreshWalletBalance()
    }
    // Keyed on the three placement flags, so it reruns when any of them changes; it returns early
    // while a placement is still running, so no dialog opens before the outcome is known.
    LaunchedEffect(uiState.value.betSuccess, uiState.value.betError, uiState.value.isPlacingBet) {
        val state = uiState.value
        if (state.isPlacingBet) return@LaunchedEffect
        if (state.betSuccess) {
            // On success an error text still wins over the response text, and the fixed message is
            // used when both are null; the success flag is then cleared through the view model and
            // the header balance is reloaded.
            resultMessage.value = state.betError ?: state.betPlacementResponse ?: "Bets placed successfully"
            viewModel.clearBetPlacementSuccess()
            viewModel.refreshWalletBalance()
        } else if (state.betError != null) {
            errorMessage.value = state.betError
            showErrorDialog.value = true
        }
    }

    Column(Modifier.fillMaxSize().background(CasinoColors.PrimaryDark)) {
        Row(Modifier.fillMaxWidth().background(CasinoColors.Primary).padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = NavigateUpAction(navController)) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.back), tint = CasinoColors.Accent)
            }
            Column(Modifier.weight(1f)) {
                Text(gameName, color = CasinoColors.Accent, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                Text(uiState.value.market?.marketName ?: "", color = CasinoColors.onBackground)
            }
            // %.0f rounds to whole rupees, so a balance of 1234.56 shows as Balance ₹1235.
            Text("Balance ₹%.0f".format(walletBalance.value), color = CasinoColors.Accent, fontWeight = FontWeight.Bold)
        }
        // weight(1f) gives the list only the height left over, which keeps the submit button
        // pinned below it.
        LazyColumn(Modifier.weight(1f).padding(horizontal = 16.dp)) {
            item {
                // Chips appear for every game except the jodi set and full_sangam, so half_sangam
                // bets still choose Open or Close.
                if (gameType !in jodiGames && gameType != "full_sangam") {
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        listOf("Open", "Close").forEach { session ->
                            FilterChip(
                                selected = selectedSession.value == session,
                                onClick = { selectedSession.value = session },
                                label = { Text(session) }
                            )
                        }
                    }
                }
            }
            // Branches are tried in order, so an id found in no set falls through to the plain
            // digit piece.
            when (gameType) {
                in motorGames -> item {
                    MotorGameItemContent(
                        gameType, viewModel.minimumBetAmount, walletBalance, betAmount, viewModel, uiState,
                        errorMessage, showErrorDialog, pendingBets, selectedSession
                    )
                }
                in jodiGames -> item {
                    // These builders return a function of the item scope, which is invoked at once
                    // with this scope.
                    BetPlacementScreenJodiItem(
                        viewModel.minimumBetAmount, walletBalance, gameType == "jodi_digit_bulk", selectedNumbers,
                        betAmount, errorMessage, showErrorDialog, pendingBets
                    )(this)
                }
                in sangamGames -> item {
                    SangamItemContent(gameType == "half_sangam", selectedNumbers, betAmount, pendingBets, selectedSession)
                }
                else -> item {
                    BetPlacementScreenDigitItem(
                        viewModel.minimumBetAmount, walletBalance, betAmount, viewModel, uiState, errorMessage,
                        showErrorDialog, pendingBets, selectedSession
                    )(this)
                }
            }
            // Rows are keyed by bet id, so ids must be unique within the cart: LazyColumn rejects
            // duplicate keys, and stable keys keep row state with the right bet when another is
            // removed.
            val bets = pendingBets.value
            val betItem = BetItemContent(bets, pendingBets)
            items(
                count = bets.size,
                key = ItemKeyAt({ it.id }, bets),
                contentType = ItemContentTypeAt({ "pending_bet" }, bets)
            ) { index -> betItem(this, index) }
        }
        val total = pendingBets.value.sumOf { it.points }
        // Disabled while the cart is empty or a placement is in progress, which blocks a second
        // submit of the same cart.
        Button(
            onClick = {
                val bets = pendingBets.value
                if (gameType in sangamGames) {
                    bets.forEach { bet ->
                        val (open, close) = bet.digit.split("-", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
                        viewModel.placeSangamBet(marketId, gameType, open, close, bet.points, bet.session)
                    }
                } else {
                    // Every other game goes in one call as digit, points and session triples; in
                    // both branches the cart is emptied right after the calls are issued, before
                    // any result arrives.
                    viewModel.placeMultipleBetsWithAmounts(marketId, gameType, bets.map { Triple(it.digit, it.points, it.session) })
                }
                pendingBets.value = emptyList()
            },
            enabled = pendingBets.value.isNotEmpty() && !uiState.value.isPlacingBet,
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            colors = ButtonDefaults.buttonColors(containerColor = CasinoColors.Accent)
        ) {
            // For bets of 10, 20 and 50 points the label reads Submit 3 bets (₹80).
            Text("Submit ${pendingBets.value.size} bets (₹%.0f)".format(total), color = CasinoColors.Primary, fontWeight = FontWeight.Bold)
        }
    }

    // Both dialogs are drawn after the main column so they sit over it, and each closes by
    // resetting its own state.
    if (showErrorDialog.value) {
        AlertDialog(
            onDismissRequest = { showErrorDialog.value = false },
            text = { Text(errorMessage.value) },
            confirmButton = { TextButton(onClick = { showErrorDialog.value = false }) { Text("OK") } }
        )
    }
    resultMessage.value?.let { message ->
        AlertDialog(
            onDismissRequest = { resultMessage.value = null },
            text = { Text(message) },
            confirmButton = { TextButton(onClick = { resultMessage.value = null }) { Text("OK") } }
        )
    }
}
