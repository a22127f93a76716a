/*
 * Lists a fixed catalog of sixteen betting game types, groups them into six titled categories, and
 * shows them for one market as a two-column grid. The screen asks MarketViewModel to load all
 * markets, picks the one whose id matches marketId, and passes its open time to
 * isMarketOpenTimePassed. Once that returns true, cards for every jodi and sangam game type are
 * drawn as closed and stop taking taps. Card taps and header buttons go through NavigationHelper
 * with the navController and marketId. GameTypeCard draws a single item and owns the disabled
 * look.
 */
package com.sydelia.presentation.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.sydelia.R
import com.sydelia.presentation.ui.theme.CasinoColors
import com.sydelia.presentation.viewmodel.MarketViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

// Define your game types
val gameTypes = listOf(
    GameTypeItem("single_digit", "Single Digit", "Bet on single digit (0-9)", R.drawable.single_digit),
    GameTypeItem("single_digit_bulk", "Single Digit Bulk", "Bulk bet on single digits", R.drawable.single_digit_bulk),
    GameTypeItem("jodi_digit", "Jodi Digit", "Bet on two digits (00-99)", R.drawable.jodi_digit),
    GameTypeItem("jodi_digit_bulk", "Jodi Digit Bulk", "Bulk bet on jodi digits", R.drawable.jodi_bulk_digit),
    GameTypeItem("single_pana", "Single Pana", "Three different digits", R.drawable.single_pana),
    GameTypeItem("double_pana", "Double Pana", "Two same digits", R.drawable.double_pana),
    GameTypeItem("triple_pana", "Triple Pana", "Three same digits", R.drawable.triple_pana),
    GameTypeItem("half_sangam", "Half Sangam", "Digit + Pana combo", R.drawable.half_sangam),
    GameTypeItem("full_sangam", "Full Sangam", "Pana + Pana combo", R.drawable.full_sangam),
    GameTypeItem("sp_motor", "SP Motor", "Single Pana Motor", R.drawable.sp_motor),
    GameTypeItem("dp_motor", "DP Motor", "Double Pana Motor", R.drawable.dp_motor),
    GameTypeItem("sp_common", "SP Common", "Single Pana Common", R.drawable.sp_common),
    GameTypeItem("dp_common", "DP Common", "Double Pana Common", R.drawable.dp_common),
    GameTypeItem("tp_common", "TP Common", "Triple Pana Common", R.drawable.tp_common),
    GameTypeItem("red_jodi", "Red Jodi", "Special Jodi combinations", R.drawable.red_jodi),
    GameTypeItem("digit_based_jodi", "Digit Based Jodi", "Jodi from digit", R.drawable.digit_based_jodi)
)

// Game type IDs grouped by category title
val categorizedGameTypes = mapOf(
    "Single Digit Games" to listOf("single_digit", "single_digit_bulk"),
    "Jodi Games" to listOf("jodi_digit", "jodi_digit_bulk", "digit_based_jodi", "red_jodi"),
    "Pana Games" to listOf("single_pana", "double_pana", "triple_pana"),
    "Sangam Games" to listOf("half_sangam", "full_sangam"),
    "Motor Games" to listOf("sp_motor", "dp_motor"),
    "Common Games" to listOf("sp_common", "dp_common", "tp_common")
)

/**
 * Decides whether the current time of day has reached a market's opening time by comparing hours,
 * then minutes, so the date and seconds play no part. For example, "09:30" at 10:05 gives true
 * because 10 > 9, and "02:15 PM" at 14:10 gives false because the hours tie and 10 < 15. The
 * comparison does not wrap past midnight, so from 00:00 until the open time it reports false
 * again.
 */
fun isMarketOpenTimePassed(openTime: String): Boolean {
    try {
        // The current hour and minute come from the device's default time zone, which is the same
        // zone the parser below uses.
        val currentTime = Calendar.getInstance()
        val currentHour = currentTime.get(Calendar.HOUR_OF_DAY)
        val currentMinute = currentTime.get(Calendar.MINUTE)

        // Try to parse the time with different formats
        val timeFormat = if (openTime.contains("AM", ignoreCase = true) ||
            openTime.contains("PM", ignoreCase = true)) {
            // The "a" marker is read in English, as the times arrive, whatever the device language,
            // and "hh" is the 12-hour field. For example, "02:15 PM" yields HOUR_OF_DAY 14.
            SimpleDateFormat("hh:mm a", Locale.ENGLISH)
        } else {
            // Text without an AM/PM marker must be in 24-hour form, since "HH" takes 0 to 23, as
            // in "18:45".
            SimpleDateFormat("HH:mm", Locale.getDefault())
        }

        // Text that cannot be parsed makes parse throw a ParseException, which the catch below
        // handles. The null check is a second guard that gives the same false result.
        val marketTime = timeFormat.parse(openTime) ?: return false
        // The parsed Date holds only a time of day on the epoch date. Both the formatter and
        // Calendar.getInstance use the default zone, so HOUR_OF_DAY read back here equals the hour
        // written in the text.
        val marketCalendar = Calendar.getInstance().apply {
            time = marketTime
        }

        val marketHour = marketCalendar.get(Calendar.HOUR_OF_DAY)
        val marketMinute = marketCalendar.get(Calendar.MINUTE)

        // Compare current time with market open time
        return currentHour > marketHour || (currentHour == marketHour && currentMinute >= marketMinute)
    } catch (e: Exception) {
        // Any failure reports the open time as not passed, so on this path no game type gets
        // disabled.
        return false
    }
}

@Composable
fun GameTypeSelectionScreen(
    marketId: String,
    navController: NavController,
    viewModel: MarketViewModel = hiltViewModel()
) {
    // Collection runs only while the lifecycle is at least STARTED. Each new state recomposes the
    // screen and repeats the market lookup below.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on marketId, so the load runs on first composition and runs again only if a different
    // marketId arrives.
    LaunchedEffect(marketId) {
        viewModel.loadMarkets()
    }

    // The lookup is null until markets have loaded, or if no market has this id. In that case the
    // title shows "Loading...", the badge is empty, and no card is disabled.
    val market = uiState.markets.find { it.id == marketId }

    // Check if open time has passed
    val isOpenTimePassed = remember(market) {
        // The result is kept until the market value changes, so the clock moving past the open
        // time on its own does not recompute it. A missing market counts as not passed.
        market?.let { isMarketOpenTimePassed(it.marketOpenTime) } ?: false
    }

    // Games that should be disabled after open time
    val disabledGamesAfterOpen = setOf(
        "jodi_digit",
        "jodi_digit_bulk",
        "half_sangam",
        "full_sangam",
        "red_jodi",
        "digit_based_jodi"
    )

    // The outer Box paints the full-screen background, and the Column stacks the header above the
    // grid so the grid fills whatever height remains.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF0F182A))
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // Header
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .statusBarsPadding(),
                color = CasinoColors.Primary,
                shadowElevation = 4.dp
            ) {
                // The title column takes weight 1f, which pushes the info button and status badge
                // to the right edge of the row.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp, vertical = 20.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Navigation back is left to NavigationHelper rather than calling
                    // navController directly.
                    IconButton(onClick = { NavigationHelper.onBackClick(navController) }) {
                    }

                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = market?.marketName ?: "Loading...",
                            color = Color.White,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold
                        )
                        Text(
                            text = stringResource(R.string.select_market),
                            color = CasinoColors.Accent,
                            fontSize = 14.sp
                        )

                    }
                    // The market info action gets the marketId, not the loaded market, so it works
                    // before the load finishes.
                    IconButton(onClick = { NavigationHelper.onMarketInfoClick(navController, marketId) }) {
                    }

                    Spacer(modifier = Modifier.width(8.dp))

                    // The badge is green only when the status string is exactly "Open", with
                    // matching case. Any other value, including null, uses the error color.
                    Surface(
                        color = if (market?.marketStatus == "Open")
                            CasinoColors.success
                        else
                            CasinoColors.error,
                        shape = RoundedCornerShape(12.dp)
                    ) {
                        Text(
                            text = market?.marketStatus ?: "",
                            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)
                        )
                    }
                }
            }

            // With two fixed columns, each card gets half the width left after the 16dp side
            // padding and the 12dp gap between columns.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp),
                contentPadding = PaddingValues(bottom = 16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // mapOf keeps insertion order, so categories appear in the order declared. Each
                // one first adds a header item spanning maxLineSpan, which is both columns, so
                // every category starts on a new row.
                categorizedGameTypes.forEach { (category, typeIds) ->
                    item(
                        span = { GridItemSpan(maxLineSpan) }
                    ) {
                        Text(
                            text = category,
                            color = CasinoColors.Primary,
                            modifier = Modifier
                                .padding(vertical = 8.dp)
                                .fillMaxWidth()
                        )
                    }

                    // Filtering gameTypes keeps the order of the gameTypes list, not the order of
                    // typeIds. For example, in "Jodi Games" red_jodi appears before
                    // digit_based_jodi even though typeIds lists them the other way round. An id
                    // missing from gameTypes is silently dropped.
                    val items = gameTypes.filter { it.id in typeIds }
                    // A card is disabled only when the open time has passed and its id is one of
                    // the six in disabledGamesAfterOpen. After opening, jodi_digit shows as closed
                    // while single_digit and every pana, motor and common game stay enabled.
                    items(items) { gameType ->
                        val isDisabled = isOpenTimePassed &&
                                gameType.id in disabledGamesAfterOpen

                        // The whole GameTypeItem goes to the click handler, so the next screen
                        // receives its id, name and image together.
                        GameTypeCard(
                            gameType = gameType,
                            isDisabled = isDisabled,
                            onClick = {
                                NavigationHelper.onGameTypeClick(
                                    navController, marketId, gameType
                                )
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws one game type as a square tile. Its click handling and its visual state both follow
 * isDisabled, so a tile that looks closed never calls onClick.
 */
@Composable
fun GameTypeCard(
    gameType: GameTypeItem,
    isDisabled: Boolean,
    onClick: () -> Unit
) {
    // aspectRatio(1f) makes the height match the column width. clickable(enabled = false) drops
    // taps, so onClick runs only for enabled tiles.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .clickable(enabled = !isDisabled) { onClick() }, // Disable click if item is disabled
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.White // Keep base background white
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 4.dp
        )
    ) {
        // Children are drawn in order, so the closed overlay sits above the image. With a null
        // imageRes, only the white card background shows under any overlay.
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // Display image if it is not null
            gameType.imageRes?.let { imageRes ->
                Image(
                    painter = painterResource(id = imageRes),
                    contentDescription = gameType.name,
                    modifier = Modifier
                        .fillMaxSize(),
                    contentScale = ContentScale.Crop,
                    // Make image less visible when disabled
                    alpha = if (isDisabled) 0.4f else 1.0f
                )
            }

            // Only show black overlay and closed text if disabled
            if (isDisabled) {
                // The 60% black layer sits over the image, which is already drawn at 0.4 alpha,
                // and centers the label on the tile.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.6f)),
                    contentAlignment = Alignment.Center
                ) {
                    // The label is a fixed English string in the error color on a mostly opaque
                    // white pill, so it stays readable on top of the dark overlay.
                    Text(
                        text = "CLOSED",
                        modifier = Modifier
                            .background(Color.White.copy(alpha = 0.9f), RoundedCornerShape(8.dp))
                            .padding(horizontal = 16.dp, vertical = 8.dp),
                        color = CasinoColors.error,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }
}
