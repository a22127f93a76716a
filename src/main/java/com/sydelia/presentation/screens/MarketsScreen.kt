/*
 * Builds the home screen inside a modal navigation drawer: a top section with the balance, a
 * carousel of recent deposits, an auto-scrolling banner pager, the market list with
 * pull-to-refresh, a bottom row of links and two floating buttons. Pull-to-refresh runs on shared
 * state: the nested scroll connection, the list content and runPullRefresh all hold the same
 * pullOffset and refreshing holders. A LaunchedEffect keyed on refreshing runs the reload. The
 * closed-market and exit dialogs are raised by setting their flags and are drawn last, over
 * everything. The small accessors at the end read and write these holders directly.
 */
package com.sydelia.presentation.screens

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.automirrored.filled.Chat
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.sydelia.R
import com.sydelia.data.model.Market
import com.sydelia.data.model.MarketResult
import com.sydelia.presentation.components.TransactionToastCarousel
import com.sydelia.presentation.components.UserTransaction
import com.sydelia.presentation.ui.theme.CasinoColors
import com.sydelia.presentation.viewmodel.MarketViewModel
import com.sydelia.utils.WindowSize
import com.sydelia.utils.WindowSizeClass
import com.sydelia.utils.rememberWindowSize

/**
 * Banner pages in display order; both the pager's page count and the auto-scroll read this list.
 */
private val carouselImages = listOf(R.drawable.banner_1, R.drawable.banner_2)

/**
 * The home screen: top bar with balance, deposit toasts, banners, the markets with their live
 * results (pull to refresh), quick links, and the drawer.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MarketsScreen(navController: NavController, viewModel: MarketViewModel = hiltViewModel()) {
    val uiState = viewModel.uiState.collectAsState()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    val windowSize = rememberWindowSize()
    val listState = rememberLazyListState()
    // Current pull distance, shared by the scroll connection, the list content and the refresh
    // run.
    val pullOffset = remember { mutableStateOf(0f) }
    // The effect keyed on this flag restarts whenever it changes.
    val refreshing = remember { mutableStateOf(false) }
    // Card corner style; MarketCard draws rounded corners only for the exact value rounded.
    val cardShape = remember { mutableStateOf("rounded") }
    val closedMarketName = remember { mutableStateOf("") }
    val showClosedMarketDialog = remember { mutableStateOf(false) }
    val showExitDialog = remember { mutableStateOf(false) }
    // Remembered so one connection object, holding these three holders, survives recomposition.
    val connection = remember { PullToRefreshConnection(pullOffset, listState, refreshing) }
    val pagerState = rememberPagerState(pageCount = PageCountProvider(carouselImages))
    // Banners shrink to 96 percent while the pager is being swiped and animate back to full size
    // when it stops.
    val bannerScale = animateFloatAsState(if (pagerState.isScrollInProgress) 0.96f else 1f, label = "banner")

    // Loads the markets once when the screen first appears.
    LaunchedEffect(Unit) { RefreshMarketsAction(viewModel)() }
    // Each change of refreshing cancels the run still in progress and starts a new one.
    LaunchedEffect(refreshing.value) { runPullRefresh(viewModel, refreshing, pullOffset) }
    // Keyed on the pager state, so auto-scroll starts once and is cancelled when the screen leaves
    // composition.
    LaunchedEffect(pagerState) { carouselAutoScroll(pagerState, carouselImages) }
    // Back on this screen opens the exit dialog instead of leaving.
    BackHandler { showExitDialog.value = true }

    ModalNavigationDrawer(
        drawerState = drawerState,
        drawerContent = {
            ModalDrawerSheet(drawerContainerColor = CasinoColors.PrimaryDark) {
                // with makes the drawer content object the receiver, so its Content member can be
                // called.
                with(MarketDrawerContent(navController, scope, drawerState, uiState)) { Content() }
            }
        }
    ) {
        BoxWithConstraints(Modifier.fillMaxSize().background(CasinoColors.PrimaryDark)) {
            // Captured so the BoxWithConstraints scope can still serve as a receiver inside the
            // nested Column.
            val box = this
            // The measured width is passed to the bottom-bar icon builders.
            val maxWidthValue = maxWidth
            Column(Modifier.fillMaxSize()) {
                box.MarketSelectionBoxContent(scope, drawerState, navController, uiState)
                TransactionToastCarousel(
                    transactions = uiState.value.recentDeposits.map {
                        UserTransaction(uiState.value.userName ?: "You", it.amount)
                    }
                )
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxWidth().height(96.dp).padding(horizontal = 12.dp)
                        .graphicsLayer(BannerScaleBlock(bannerScale)),
                    pageContent = BannerPage(carouselImages)
                )
                // Shows the error with a retry link that reruns the market refresh; the row stays
                // as long as the state carries an error.
                uiState.value.error?.let { error ->
                    Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                        Text(error, color = CasinoColors.error, modifier = Modifier.weight(1f))
                        TextButton(onClick = RetryRefreshMarketsAction(viewModel)) { Text("Retry", color = CasinoColors.Accent) }
                    }
                }
                // weight(1f) gives the list the height left between the top pieces and the bottom
                // bar; nestedScroll lets the connection see drag deltas around the list's own
                // scrolling.
                LazyColumn(
                    state = listState,
                    modifier = Modifier.weight(1f).nestedScroll(connection),
                    content = MarketLazyContent(
                        pullOffset, refreshing, uiState, windowSize, cardShape, context, navController,
                        closedMarketName, showClosedMarketDialog
                    )
                )
                MarketActionButtons(showExitDialog, context)
                // Bottom bar of evenly spaced icons and text links, each wired to its own
                // navigation action.
                Row(
                    Modifier.fillMaxWidth().background(CasinoColors.Primary).padding(vertical = 4.dp),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    IconButton(onClick = OpenDrawerAction(scope, drawerState)) { MenuIcon(maxWidthValue) }
                    IconButton(onClick = NavigateToWallet(navController)) { WalletIcon(maxWidthValue) }
                    IconButton(onClick = NavigateToNotifications(navController)) { NotificationIcon(maxWidthValue)() }
                    QuickLink(stringResource(R.string.bids), NavigateToBidHistory(navController))
                    QuickLink("Winnings", NavigateToWinnings(navController))
                    IconButton(onClick = NavigateToTelegram(navController)) {
                        Icon(Icons.Default.Phone, stringResource(R.string.contact_us), tint = CasinoColors.Accent)
                    }
                    IconButton(onClick = NavigateToChatbot(navController)) {
                        Icon(Icons.AutoMirrored.Filled.Chat, stringResource(R.string.ai_support), tint = CasinoColors.Accent)
                    }
                }
            }
            // Both floating buttons sit bottom-right, lifted 140dp and 210dp so they stay above
            // the bottom bar and clear of each other.
            FloatingActionButton(
                onClick = OpenWhatsAppAction(context, uiState),
                containerColor = CasinoColors.success,
                modifier = Modifier.align(Alignment.BottomEnd).padding(end = 16.dp, bottom = 140.dp)
            ) {
                Text("WA", color = CasinoColors.onBackground, fontWeight = FontWeight.Bold)
            }
            FloatingActionButton(
                onClick = NavigateChatbotAction(navController),
                containerColor = CasinoColors.Accent,
                modifier = Modifier.align(Alignment.BottomEnd).padding(end = 16.dp, bottom = 210.dp)
            ) {
                Text("?", color = CasinoColors.Primary, fontWeight = FontWeight.Bold, fontSize = 20.sp)
            }
        }
    }

    // The flag and the market name are set by the list content, which receives both holders.
    if (showClosedMarketDialog.value) {
        AlertDialog(
            onDismissRequest = DismissClosedMarketDialog(showClosedMarketDialog),
            containerColor = CasinoColors.Primary,
            text = { ClosedMarketMessageText(closedMarketName)() },
            confirmButton = { ClosedMarketButton(showClosedMarketDialog)() }
        )
    }
    // Exit finishes the activity, while cancel or an outside tap only clears the flag.
    if (showExitDialog.value) {
        AlertDialog(
            onDismissRequest = ExitDialogDismiss(showExitDialog),
            title = { Text(stringResource(R.string.exit_app)) },
            confirmButton = { TextButton(onClick = FinishActivityAction(context)) { Text("Exit") } },
            dismissButton = { TextButton(onClick = ExitDialogCancel(showExitDialog)) { Text(stringResource(R.string.cancel)) } }
        )
    }
}

@Composable
private fun QuickLink(label: String, onClick: () -> Unit) {
    TextButton(onClick = onClick) { Text(label, color = CasinoColors.Accent, fontSize = 12.sp) }
}

/**
 * Wraps the indicator so it can be placed as a LazyColumn item.
 */
@Composable
internal fun LazyItemScope.PullRefreshHeader(refreshing: MutableState<Boolean>, pullOffset: MutableState<Float>) {
    PullRefreshIndicator(pullOffset, refreshing)
}

/** One market: its name, hours, live result and status; a tap plays it, the chart icon opens its chart. */
@Composable
internal fun MarketCard(
    market: Market,
    liveResult: MarketResult?,
    cardShape: String,
    windowSize: WindowSize,
    onMarketClick: () -> Unit,
    onInfoClick: () -> Unit
) {
    // Only a status equal to Open, ignoring case, counts as open; any other value, including null,
    // gets the error colour.
    val open = market.marketStatus.equals("Open", ignoreCase = true)
    // Compact widths get an 18sp title, and larger ones 20sp.
    val titleSize = if (windowSize.widthSizeClass == WindowSizeClass.COMPACT) 18.sp else 20.sp
    // A tap anywhere on the card plays the market; the chart icon inside has its own handler.
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp).clickable(onClick = onMarketClick),
        shape = if (cardShape == "rounded") RoundedCornerShape(14.dp) else RectangleShape,
        colors = CardDefaults.cardColors(containerColor = CasinoColors.Primary)
    ) {
        Row(Modifier.fillMaxWidth().padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(market.marketName, color = CasinoColors.onBackground, fontSize = titleSize, fontWeight = FontWeight.Bold)
                // Stars stand in until the market has a live result.
                Text(liveResult?.displayResult ?: "***-**-***", color = CasinoColors.Accent, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                Text("${market.marketOpenTime} - ${market.marketCloseTime}", color = CasinoColors.onBackground, fontSize = 13.sp)
            }
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                IconButton(onClick = onInfoClick) {
                    Icon(Icons.Default.BarChart, "${stringResource(R.string.chart)} ${market.marketName}", tint = CasinoColors.Accent)
                }
                Text(
                    text = market.marketStatus ?: "Closed",
                    color = if (open) CasinoColors.success else CasinoColors.error,
                    fontWeight = FontWeight.Bold
                )
                Spacer(Modifier.height(4.dp))
            }
        }
    }
}

/**
 * These accessors read and write the raw state holders; each write triggers recomposition of
 * whatever read the value.
 */
internal fun getPullOffset(pullOffset: MutableState<Float>): Float = pullOffset.value

internal fun setPullOffset(pullOffset: MutableState<Float>, value: Float) {
    pullOffset.value = value
}

internal fun isRefreshing(refreshing: MutableState<Boolean>): Boolean = refreshing.value

internal fun setRefreshing(refreshing: MutableState<Boolean>, value: Boolean) {
    refreshing.value = value
}
