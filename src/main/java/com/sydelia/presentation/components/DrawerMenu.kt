/*
 * Builds the app's navigation drawer: a user header, a scrollable list of menu rows, a
 * notifications switch, and a logout button pinned at the bottom. DrawerContent keeps remembered
 * boolean states that open three overlays: language selection, logout confirmation and
 * refer-a-friend. Each overlay is composed after the drawer column whenever its flag is true, and
 * its callbacks reset that flag. Menu rows close the drawer through the caller's callback and then
 * navigate by string route. Picking a language forwards the code and the AuthViewModel's current
 * token to the view model in a coroutine.
 */
package com.sydelia.presentation.components

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalance
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.AttachMoney
import androidx.compose.material.icons.filled.Book
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Help
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Language
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.sydelia.R
import com.sydelia.presentation.ui.theme.CasinoColors
import com.sydelia.presentation.viewmodel.AuthViewModel
import kotlinx.coroutines.launch

/**
 * Draws the drawer and owns its dialog flags; the caller supplies the NavController, the
 * drawer-closing callback and the display values, and the view model comes from Hilt unless one is
 * passed in.
 */
@Composable
fun DrawerContent(
    navController: NavController,
    onCloseDrawer: () -> Unit,
    userName: String = "User",
    userBalance: Double = 0.0,
    currentLanguage: String = "EN",
    viewModel: AuthViewModel = hiltViewModel()
) {
    // The scope is tied to this composable's time in composition, so a language update launched
    // from it is cancelled if the drawer leaves composition before it finishes.
    val scope = rememberCoroutineScope()
    val showLanguageDialog = remember { mutableStateOf(false) }
    // The switch state lives only in this remembered value, so it starts at true again whenever
    // DrawerContent re-enters composition.
    val notificationsEnabled = remember { mutableStateOf(true) }
    val showLogoutDialog = remember { mutableStateOf(false) }
    val showReferDialog = remember { mutableStateOf(false) }
    // Holding the scroll state in a remembered value keeps the menu's scroll position across
    // recompositions.
    val scrollState = rememberScrollState()
    val context = LocalContext.current
    // Observe current route to highlight the active menu item
    val currentBackStackEntry = navController.currentBackStackEntryAsState().value
    // Null when the back stack is empty or the destination has no route; in that case no item is
    // highlighted.
    val currentRoute = currentBackStackEntry?.destination?.route

    // Keyed on onCloseDrawer, so the lambda is rebuilt only when the caller passes a different
    // close callback; it closes the drawer and then sets the refer flag, which shows
    // ReferFriendDialog below.
    val onReferClick = remember(onCloseDrawer) {
        {
            onCloseDrawer()
            showReferDialog.value = true
        }
    }

    // The fixed 280dp width, the vertical gradient and the status-bar inset all apply to the whole
    // drawer panel, header and logout button included.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .width(280.dp)
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        CasinoColors.PrimaryDark,
                        CasinoColors.Primary,
                        CasinoColors.PrimaryDark
                    )
                )
            )
            .statusBarsPadding()
    ) {
        // User Info Header
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Avatar with gold border
            Box(
                modifier = Modifier
                    .size(50.dp)
                    .clip(CircleShape)
                    .background(
                        brush = Brush.linearGradient(
                            colors = listOf(
                                CasinoColors.Accent,
                                CasinoColors.AccentDark
                            )
                        )
                    )
                    .padding(2.dp),
                contentAlignment = Alignment.Center 
            ) {
                // The outer box is 50dp with 2dp padding, so this inner circle fills 46dp over the
                // gradient and leaves a 2dp gradient ring around it.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(CircleShape)
                        .background(CasinoColors.Primary),
                    contentAlignment = Alignment.Center // Center the image inside the avatar circle
                ) {
                    Image(
                        painter = painterResource(R.drawable.logo),
                        contentDescription = "Logo",
                        modifier = Modifier.size(72.dp).clip(CircleShape),
                        contentScale = ContentScale.Fit
                    )
                }
            }

            Spacer(modifier = Modifier.width(12.dp))

            Column {
                Text(
                    text = userName,
                    color = CasinoColors.Accent,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
                // The balance is printed with Double.toString, so 250.0 shows as "250.0", with no
                // currency or grouping.
                Text(
                    text = userBalance.toString(),
                    color = Color.White,
                    fontSize = 13.sp
                )
            }
        }
        // Menu Items
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(scrollState)
        ) {
            // Only the profile and markets rows pass isSelected; every other row uses the default
            // false and is never highlighted, even when its route is current.
            DrawerMenuItem(
                icon = Icons.Default.Person,
                title = stringResource(R.string.profile),
                isSelected = currentRoute == "profile",
                onClick = {
                    onCloseDrawer()
                    navController.navigate("profile")
                }
            )
            DrawerMenuItem(
                icon = Icons.Default.Home,
                title = stringResource(R.string.markets),
                isSelected = currentRoute == "markets",
                onClick = {
                    onCloseDrawer()
                    navController.navigate("markets")
                }
            )
            // Like every navigating row, this closes the drawer first and then pushes its route
            // onto the back stack.
            DrawerMenuItem(
                icon = Icons.Default.Notifications,
                title = stringResource(R.string.notice_board),
                onClick = {
                    onCloseDrawer()
                    navController.navigate("notice-board")
                }
            )
            DrawerMenuItem(
                icon = Icons.Default.AttachMoney,
                title = stringResource(R.string.game_rates),
                onClick = {
                    onCloseDrawer()
                    navController.navigate("game-rates")
                }
            )
            DrawerMenuItem(
                icon = Icons.Default.Book,
                title = stringResource(R.string.passbook),
                onClick = {
                    onCloseDrawer()
                    navController.navigate("passbook")
                }
            )
            DrawerMenuItem(
                icon = Icons.Default.AccountBalance,
                title = stringResource(R.string.bank_details),
                onClick = {
                    onCloseDrawer()
                    navController.navigate("bank-details")
                }
            )
            DrawerMenuItem(
                icon = Icons.Default.Help,
                title = stringResource(R.string.how_to_play),
                onClick = {
                    onCloseDrawer()
                    navController.navigate("how-to-play")
                }
            )
            DrawerMenuItem(
                icon = Icons.Default.History,
                title = stringResource(R.string.bids),
                onClick = {
                    onCloseDrawer()
                    navController.navigate("bid-history")
                }
            )
            DrawerMenuItem(
                icon = Icons.Default.AccountBalanceWallet,
                title = stringResource(R.string.wallet_balance),
                onClick = {
                    onCloseDrawer()
                    navController.navigate("wallet")
                }
            )
            DrawerMenuItem(
                icon = Icons.Default.Phone,
                title = stringResource(R.string.contact_us),
                onClick = {
                    onCloseDrawer()
                    navController.navigate("telegram")
                }
            )
            // Unlike the other rows, this one does not navigate; it runs the remembered
            // onReferClick, which opens the refer dialog.
            DrawerMenuItem(
                icon = Icons.Default.Share,
                title = stringResource(R.string.refer_a_friend),
                onClick = onReferClick
            )
            DrawerMenuItem(
                icon = Icons.Default.Settings,
                title = stringResource(R.string.settings),
                onClick = {
                    onCloseDrawer()
                    navController.navigate("settings")
                }
            )
            DrawerMenuItem(
                icon = Icons.Default.Lock,
                title = stringResource(R.string.change_password),
                onClick = {
                    onCloseDrawer()
                    navController.navigate("change-password")
                }
            )
            // The only row with a chevron; it leaves the drawer open and just sets the flag that
            // composes LanguageSelectionDialog.
            DrawerMenuItem(
                icon = Icons.Default.Language,
                title = stringResource(R.string.select_language),
                showChevron = true,
                onClick = {
                    showLanguageDialog.value = true
                }
            )
            // Notifications toggle
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        imageVector = Icons.Default.Notifications,
                        contentDescription = "Notifications",
                        modifier = Modifier.size(20.dp),
                        tint = CasinoColors.Accent
                    )
                    Spacer(modifier = Modifier.width(15.dp))
                    Text(
                        text = stringResource(R.string.notifications),
                        color = Color.White,
                        fontSize = 16.sp
                    )
                }
                
                // Toggling only updates the local flag; the switch is redrawn from
                // notificationsEnabled on the next recomposition.
                Switch(
                    checked = notificationsEnabled.value, 
                    onCheckedChange = { notificationsEnabled.value = it },
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = CasinoColors.Accent,
                        checkedTrackColor = CasinoColors.AccentDark,
                        uncheckedThumbColor = Color.LightGray,
                        uncheckedTrackColor = Color.Gray
                    )
                )
            }
        }
        // Logout Button
        Button(
            onClick = {
                showLogoutDialog.value = true
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp)
                .height(50.dp),
            shape = RoundedCornerShape(10.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.Transparent
            ),
            contentPadding = PaddingValues(0.dp)
        ) {
            // The button's container is transparent and its content padding is zero, so only this
            // accent-coloured label shows inside the 50dp-high area; a tap only opens the
            // confirmation dialog.
            Text(stringResource(R.string.logout), color = CasinoColors.Accent, fontWeight = FontWeight.Bold)
        }
    }
    // Language Selection Dialog
    if (showLanguageDialog.value) {
        // currentLanguage comes from the caller and decides which row shows the check; the dialog
        // closes by resetting this flag in both callbacks.
        LanguageSelectionDialog(
            currentLanguage = currentLanguage,
            onDismiss = {
                showLanguageDialog.value = false
            },
            onLanguageSelected = { languageCode ->
                scope.launch {
                    // Reuse the current token for the language update
                    val currentToken = viewModel.getCurrentToken() ?: ""
                    // A null token from getCurrentToken is replaced by an empty string before the
                    // call; the dialog closes right after launching, without waiting for the
                    // update to finish.
                    viewModel.selectLanguage(token = currentToken, language = languageCode)
                }
                showLanguageDialog.value = false
            }
        )
    }

    // Logout Confirmation Dialog
    if (showLogoutDialog.value) {
        // Confirmation step between the logout button and the navigation to the auth route;
        // dismissing or tapping No only clears the flag.
        AlertDialog(
            onDismissRequest = {
                showLogoutDialog.value = false
            },
            confirmButton = {
                Button(
                    onClick = {
                        onCloseDrawer()
                        navController.navigate("auth") {
                            // popUpTo(0) with inclusive = true pops every entry in the back stack
                            // before auth is pushed, so Back from auth does not return to the
                            // screens behind the drawer.
                            popUpTo(0) { inclusive = true }
                        }
                        showLogoutDialog.value = false
                    },
                    colors = ButtonDefaults.buttonColors(
                        containerColor = CasinoColors.Primary
                    )
                ) {
                    Text(stringResource(R.string.yes_im_out), color = CasinoColors.Accent)
                }
            },
            dismissButton = {
                TextButton(
                    onClick = { showLogoutDialog.value = false }
                ) {
                    Text(stringResource(R.string.no), color = CasinoColors.Primary)
                }
            },
            title = {
                Text(stringResource(R.string.logout))
            },
            text = {
                Text("Are you sure you want to logout?")
            }
        )
    }

    // Set by onReferClick after the drawer-close callback runs; the dialog gets the LocalContext
    // value so it can start the share chooser.
    if (showReferDialog.value) {
        ReferFriendDialog(
            onDismiss = {
                showReferDialog.value = false
            },
            context = context
        )
    }
}

/**
 * Hosts the refer content in a full-width dialog card and passes the dismiss callback through to
 * it.
 */
@Composable
private fun ReferFriendDialog(
    onDismiss: () -> Unit,
    context: Context
) {
    // The same value is both displayed and added to the shared text in ReferFriendContent.
    val referUrl = "https://app.example/"
    // Turning off usePlatformDefaultWidth lets the card fill the window width, less its 24dp
    // padding, instead of the platform's default dialog width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // The card's Primary container colour is the background that the white and accent text in
        // ReferFriendContent is drawn on.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(
                containerColor = CasinoColors.Primary
            )
        ) {
            ReferFriendContent(
                onDismiss = onDismiss,
                referUrl = referUrl,
                context = context
            )
        }
    }
}

/**
 * One drawer row: an icon and title on the left and an optional chevron on the right; isSelected
 * swaps the background and content colours.
 */
@Composable
private fun DrawerMenuItem(
    icon: ImageVector,
    title: String,
    showChevron: Boolean = false,
    isSelected: Boolean = false,
    onClick: () -> Unit
) {
    // When selected, the row background turns Accent, and the icon, chevron and title switch to
    // Primary so they stay readable on it; otherwise the icon is Accent and the text is white.
    val iconColor = if (isSelected) CasinoColors.Primary else CasinoColors.Accent
    // Background and clickable are applied before padding, so both the highlight and the touch
    // area cover the padded space, not just the icon and text.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(if (isSelected) CasinoColors.Accent else Color.Transparent)
            .clickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                imageVector = icon,
                contentDescription = title,
                modifier = Modifier.size(20.dp),
                tint = iconColor
            )
            Spacer(modifier = Modifier.width(15.dp))
            Text(
                text = title,
                color = if (isSelected) CasinoColors.Primary else Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )
        }

        // Shown only for rows that open something in place instead of navigating; it takes the
        // same tint as the leading icon.
        if (showChevron) {
            Icon(
                imageVector = Icons.Default.ChevronRight,
                contentDescription = "More",
                modifier = Modifier.size(16.dp),
                tint = iconColor
            )
        }
    }
}

/**
 * Lists a fixed set of languages, marks the current one, and reports the tapped code through
 * onLanguageSelected; closing is left to the caller.
 */
@Composable
private fun LanguageSelectionDialog(
    currentLanguage: String,
    onDismiss: () -> Unit,
    onLanguageSelected: (String) -> Unit
) {
    // Each pair holds a lowercase code, which is the value passed to onLanguageSelected, and a
    // display name written in that language's own script.
    val languages: List<Pair<String, String>> = listOf(
        "en" to "English",
        "hi" to "हिंदी",
        "mr" to "मराठी",
        "ta" to "தமிழ்",
        "te" to "తెలుగు",
        "kn" to "ಕನ್ನಡ"
    )

    // The confirm slot is empty on purpose in layout terms: choosing happens by tapping a row, and
    // dismissal happens through onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { },
        title = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.select_language),
                    color = CasinoColors.Primary,
                    fontWeight = FontWeight.Bold
                )
                IconButton(
                    onClick = onDismiss,
                    modifier = Modifier.size(24.dp)
                ) {
                }
            }
        },
        text = {
            Column(modifier = Modifier.fillMaxWidth()) {
                // Matching ignores case, so the default currentLanguage "EN" selects the "en" row;
                // a code not in the list leaves every row unselected.
                languages.forEach { (code, name) ->
                    val isSelected = currentLanguage.equals(code, ignoreCase = true)
                    // Clicking reports the code even when it is already the current language, so
                    // re-picking the same one still sends an update.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onLanguageSelected(code) } 
                            .background(if (isSelected) Color(0xFFB8860B).copy(alpha = 0.2f) else Color.Transparent)
                            .padding(horizontal = 10.dp, vertical = 15.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = name,
                            color = if (isSelected) CasinoColors.Primary else Color.Black,
                            fontSize = 16.sp,
                            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
                        )
                        if (isSelected) {
                            Icon(
                                imageVector = Icons.Default.Check,
                                contentDescription = "Selected",
                                modifier = Modifier.size(16.dp),
                                tint = CasinoColors.Primary
                            )
                        }
                    }
                    // Codes are unique, so only the last pair skips its divider: six languages
                    // give five dividers, with none below the final row.
                    if (code != languages.last().first) {
                        Divider(
                            color = Color.LightGray.copy(alpha = 0.3f)
                        )
                    }
                }
            }
        },
        shape = RoundedCornerShape(15.dp),
        containerColor = Color.White
    )
}

/**
 * Shows the refer text and URL and builds the share message from them; the Share button hands the
 * message to the system chooser.
 */
@Composable
private fun ReferFriendContent(
    onDismiss: () -> Unit,
    referUrl: String,
    context: Context
) {
    Column(
        modifier = Modifier.padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(stringResource(R.string.refer_a_friend), color = CasinoColors.Accent, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        Text(stringResource(R.string.refer_message), color = Color.White)
        Text(referUrl, color = Color.White, fontWeight = FontWeight.SemiBold)
        // The message is the localized refer text, one space, then the URL.
        val message = stringResource(R.string.refer_message) + " " + referUrl
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // ACTION_SEND with text/plain and EXTRA_TEXT lets any app that takes plain text
            // receive the message; the chooser is created with a null title.
            Button(
                onClick = {
                    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, message)
                    context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    onDismiss()
                },
                colors = ButtonDefaults.buttonColors(containerColor = CasinoColors.Accent)
            ) {
                Text(stringResource(R.string.share), color = CasinoColors.Primary)
            }
            // Cancel closes the dialog the same way Share does after launching, through onDismiss,
            // which clears showReferDialog in DrawerContent.
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel), color = Color.White) }
        }
    }
}
