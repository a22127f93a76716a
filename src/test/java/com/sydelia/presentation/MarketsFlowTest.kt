/*
 * Tests the markets screen and the pages reached from it: the order of markets and their results,
 * the closed-market dialog, charts, drawer pages, logout, the help chatbot, the deposit toast
 * carousel and the maintenance screen. Most tests sign up a fresh user through the app's register
 * screen. Timed behaviour is pushed forward with AppDriver.advance, which moves Robolectric's main
 * looper clock instead of waiting in real time. That covers a bot reply being typed, the carousel
 * turning and the periodic maintenance check.
 */
package com.sydelia.presentation

import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.sydelia.StandIn
import com.sydelia.presentation.components.TransactionToastCarousel
import com.sydelia.presentation.components.UserTransaction
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class MarketsFlowTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>(Dispatchers.Main)
    private val app = AppDriver(compose)

    private fun signedIn() {
        app.signUp()
    }

    /**
     * The node's top edge in root coordinates. fetchSemanticsNode fails unless exactly one node
     * shows the text.
     */
    private fun top(text: String) = compose.onNodeWithText(text).fetchSemanticsNode().positionInRoot.y

    @Test
    fun marketsAreListedOpenFirstWithTheirLiveResults() {
        signedIn()
        val order = listOf("Sridevi", "Milan Day", "Night Star", "Kalyan Morning")
        // Sorting by vertical position leaves the list unchanged only if the markets appear top to
        // bottom in this order. If Kalyan Morning sat above Sridevi, for example, the sorted list
        // would differ.
        assertEquals(order, order.sortedBy { top(it) })
        // A published result for one of the markets must be on show next to it.
        app.waitFor("579-15-690")
    }

    @Test
    fun aClosedMarketShowsTheClosedDialogAndAnOpenOneItsGames() {
        signedIn()
        compose.onNodeWithText("Kalyan Morning").performClick()
        // Kalyan Morning is expected to be closed, and its dialog names it in a longer sentence,
        // hence the substring match.
        app.waitFor("Kalyan Morning is closed", substring = true)
        app.press("OK")

        compose.onNodeWithText("Sridevi").performClick()
        // An open market goes straight to its games, found by the Single Digit tile's description.
        app.waitForDescription("Single Digit")
    }

    @Test
    fun theChartShowsTheMarketsResults() {
        signedIn()
        compose.onNodeWithContentDescription("Chart Sridevi").performClick()
        // A chart row shows a date and that day's result.
        app.waitFor("2026-12-13")
        app.waitFor("238-39-117")
    }

    @Test
    fun drawerItemsOpenTheirPages() {
        signedIn()
        app.openDrawerItem("Notice Board")
        app.waitFor("★ Diwali holiday")
        // The page's top-bar button described as Back returns to the markets, where the drawer can
        // be opened again.
        compose.onNodeWithContentDescription("Back").performClick()

        app.openDrawerItem("How to Play")
        app.waitFor("1. Choose a market")
    }

    @Test
    fun logoutReturnsToLoginAndEndsTheSession() {
        signedIn()
        app.openDrawerItem("Logout")
        app.press("Yes, I'm out")
        app.waitFor("Forgot Password?")
        // The screen alone is not enough: the repository must also report the session ended. This
        // is polled because logout may finish after the screen changes.
        compose.waitUntil(10_000) { !compose.activity.authRepository.isLoggedIn() }
    }

    @Test
    fun theChatBotAnswersKnownQuestionsAndFallsBackForOthers() {
        openChatBot()
        ask("What is the minimum bid?")
        // Ten seconds on the looper clock let the typed reply finish before it is looked for.
        app.advance(10)
        app.waitFor("The minimum bid is ₹10.")

        ask("Do you like cricket?")
        app.advance(10)
        // A question the bot does not know gets the fallback reply.
        app.waitFor("Sorry, I did not understand", substring = true)

        // A question written in Hindi must reach the same withdrawal answer, in English.
        ask("अधिकतम निकासी कितनी है?")
        app.advance(10)
        app.waitFor("The maximum withdrawal is ₹25000 at a time.")
    }

    private fun openChatBot() {
        signedIn()
        compose.onNodeWithContentDescription("Help Assistant").performClick()
        app.waitFor("Hello! Ask me", substring = true)
    }

    private fun ask(question: String) {
        // performTextInput adds to the field's text; the field is found by its placeholder.
        compose.onNode(hasText("Type your question…")).performTextInput(question)
        compose.onNodeWithContentDescription("Send message").performClick()
    }

    @Test
    fun aQuestionSentOrAChatClearedWhileAReplyIsTypedKeepsEachMessage() {
        openChatBot()
        ask("What is the minimum bid?")
        // One second lets the first reply start but not finish, so the second question arrives
        // while it is still being typed. All four messages must still be there afterwards.
        app.advance(1)
        ask("What is the minimum deposit?")
        app.advance(10)
        listOf("What is the minimum bid?", "The minimum bid is ₹10.", "What is the minimum deposit?", "The minimum deposit is ₹100.")
            .forEach { app.waitFor(it) }

        ask("How long does a withdrawal take?")
        app.advance(1)
        // Clearing while the withdrawal reply is pending: after ten more seconds the greeting must
        // be back and that reply must never appear.
        compose.onNodeWithContentDescription("Clear chat").performClick()
        app.advance(10)
        app.waitFor("Hello! Ask me", substring = true)
        assertTrue(compose.onAllNodesWithText("Withdrawals are processed", substring = true).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun theDepositToastKeepsShowingWhenTheListGetsShorter() {
        val deposits = mutableStateOf(listOf(UserTransaction("Asha", 100.0), UserTransaction("Ravi", 200.0)))
        // The activity's UI is replaced by the carousel alone, fed from state so the list can be
        // shortened later; setContent is called on the UI thread.
        compose.runOnUiThread { compose.activity.setContent { TransactionToastCarousel(transactions = deposits.value) } }
        // After four one-second steps, Ravi's entry is expected to be on show.
        repeat(4) { app.advance(1) }
        app.waitFor("Ravi added ₹200")
        // The list shrinks to Asha alone while Ravi's second entry is showing, so the carousel
        // must move on to an entry that still exists instead of going blank.
        deposits.value = deposits.value.take(1)
        app.advance(1)
        app.waitFor("Asha added ₹100")
    }

    @Test
    fun maintenanceOnTheServerCoversTheAppAtTheNextCheck() {
        // With maintenance switched on at StandIn, the app is expected to notice it within 61
        // seconds of looper time. The finally block switches it off again so other tests are not
        // covered.
        StandIn.control(app.context, "maintenance", """{"isActive":true,"message":"Back at noon"}""")
        try {
            app.advance(61)
            app.waitFor("Under Maintenance")
            app.waitFor("Back at noon")
        } finally {
            StandIn.control(app.context, "maintenance", """{"isActive":false}""")
        }
    }
}
