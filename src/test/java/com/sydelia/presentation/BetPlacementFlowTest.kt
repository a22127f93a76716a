/*
 * Tests placing bets through the game screens for several game types, each starting from openGame
 * with a fresh user holding ₹500 unless stated otherwise. They check that the balance falls by the
 * stake. addToCart fills Number and Points and presses Add, and submit presses the labelled submit
 * button, waits for the success dialog and closes it. Other tests cover the cart's limits,
 * cancelling an open bet from bid history, a winning settled through StandIn results, and reading
 * a 12-hour open time under a non-English locale.
 */
package com.sydelia.presentation

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.sydelia.StandIn
import com.sydelia.presentation.screens.isMarketOpenTimePassed
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class BetPlacementFlowTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>(Dispatchers.Main)
    private val app = AppDriver(compose)

    private fun addToCart(number: String, points: String) {
        app.type("Number", number)
        app.type("Points", points)
        app.press("Add")
    }

    private fun submit(label: String) {
        // The label carries the bet count and total, e.g. one bet of 50 gives "Submit 1 bets
        // (₹50)", so a wrong cart total fails at this press.
        app.press(label)
        app.waitFor("placed successfully", substring = true)
        // The dialog is closed so that later presses are not blocked by it.
        app.press("OK")
    }

    private fun openBidHistory() {
        // Two backs lead from the game screen through the market's games to the markets list.
        app.back()
        app.back()
        app.waitFor("Sridevi")
        // The top bar's history icon (described as "Back") opens the bids.
        compose.onNodeWithContentDescription("Back").performClick()
    }

    @Test
    fun aSingleDigitBetLowersTheBalanceAndShowsInBidHistory() {
        app.openGame("Sridevi", "Single Digit")
        addToCart("7", "50")
        submit("Submit 1 bets (₹50)")
        // 500 minus the 50 staked leaves 450.
        app.waitFor("Balance ₹450")
        openBidHistory()
        app.waitFor("Sridevi · single digit · 7")
    }

    @Test
    fun aJodiBetIsPlaced() {
        app.openGame("Night Star", "Jodi Digit")
        // Jodi numbers are picked from a grid rather than typed, so the cell is scrolled into view
        // first.
        compose.onNodeWithText("45").performScrollTo().performClick()
        app.type("Points", "20")
        app.press("Add")
        submit("Submit 1 bets (₹20)")
        app.waitFor("Balance ₹480")
    }

    @Test
    fun aPanaBetIsPlacedFromTheGeneratedPanas() {
        app.openGame("Sridevi", "Single Pana")
        app.type("Number", "5")
        app.type("Points", "10")
        // SP generates single panas for the digit 5; 140 must be among them, and clicking it adds
        // one ₹10 bet.
        app.press("SP")
        app.waitFor("140")
        compose.onNodeWithText("140").performClick()
        submit("Submit 1 bets (₹10)")
        app.waitFor("Balance ₹490")
    }

    @Test
    fun aHalfSangamBetIsPlaced() {
        app.openGame("Night Star", "Half Sangam")
        app.type("Bet Amount", "25")
        app.type("Open Pana (Open)", "123")
        app.type("Close Digit", "4")
        app.press("Add")
        submit("Submit 1 bets (₹25)")
        app.waitFor("Balance ₹475")
    }

    @Test
    fun theCartRefusesAmountsUnderTheMinimumAndOverTheBalance() {
        // With ₹100 in the wallet, 5 points falls under the ₹10 minimum and 500 points is over the
        // balance.
        app.openGame("Sridevi", "Single Digit", balance = 100.0)
        addToCart("3", "5")
        app.waitFor("Minimum bet amount is ₹10")
        app.press("OK")
        // Number still holds 3 after the dialog closes, so only Points is replaced.
        app.type("Points", "500")
        app.press("Add")
        app.waitFor("Insufficient balance. Your wallet balance is ₹100")
    }

    @Test
    fun anOpenBetCanBeCancelled() {
        app.openGame("Sridevi", "Single Digit")
        addToCart("2", "40")
        submit("Submit 1 bets (₹40)")
        openBidHistory()
        // The cancel control's label names the number bet on.
        app.waitFor("Cancel bet 2")
        app.press("Cancel bet 2")
        app.waitFor("Bet cancelled and ₹40 refunded")
        // The bid row shows the amount, the Open session and the cancelled state.
        app.waitFor("₹40 · Open · cancelled", substring = true)
    }

    @Test
    fun aSettledWinningShowsInWinnings() {
        app.openGame("Night Star", "Single Digit")
        addToCart("1", "10")
        submit("Submit 1 bets (₹10)")
        // Publishing an open pana of 128 is expected to settle the bet on 1 as a win, paying ₹95
        // for the ₹10 staked.
        StandIn.control(app.context, "results", """{"marketId":"64a1f0c2e4b0a1b2c3d4e505","openPana":"128"}""")
        // Back twice to the markets screen, where Winnings is pressed.
        app.back()
        app.back()
        app.press("Winnings")
        app.waitFor("Total won ₹95")
        app.waitFor("Night Star · 1")
    }

    @Test
    fun aTwelveHourOpenTimeIsReadWhateverTheDeviceLanguage() {
        // The locale is process-wide, so it is restored in finally and later tests on the same JVM
        // keep the device language.
        val deviceLocale = Locale.getDefault()
        Locale.setDefault(Locale("ta"))
        try {
            // 12:00 AM is the start of the day, so any current time is at or after it, and true is
            // expected whenever the test runs.
            assertTrue(isMarketOpenTimePassed("12:00 AM"))
        } finally {
            Locale.setDefault(deviceLocale)
        }
    }
}
