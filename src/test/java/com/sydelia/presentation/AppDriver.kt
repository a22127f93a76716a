/*
 * Shared helpers that let the flow tests act through the compose rule as a person would: wait for
 * text or a description, replace a field's text, press a labelled control, pick a drawer item and
 * go back. The higher-level steps chain these. openRegister passes the language screen, openLogin
 * goes on from register, logIn fills that form, and openGame and signUp build on them. Users are
 * created on StandIn by posting to auth/register directly, and money is added with the token that
 * call returns. Every wait gives up after 10 seconds through waitUntil, which fails the test.
 */
package com.sydelia.presentation

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.sydelia.StandIn
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Drives MainActivity as a person would, against the server stand-in. */
class AppDriver(private val compose: ComposeTestRule) {
    /**
     * Robolectric's application, used as the context for StandIn posts and for files the tests
     * write.
     */
    val context: Context get() = RuntimeEnvironment.getApplication()

    init {
        // Built with the test, before its rule starts MainActivity.
        StandIn.ensureStarted()
    }

    /**
     * With substring false, the node's whole text must equal the argument. waitUntil polls the
     * semantics tree and throws after 10 seconds.
     */
    fun waitFor(text: String, substring: Boolean = false) = compose.waitUntil(10_000) {
        compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()
    }

    fun waitForDescription(description: String) = compose.waitUntil(10_000) {
        compose.onAllNodesWithContentDescription(description).fetchSemanticsNodes().isNotEmpty()
    }

    /** Replaces the text of the field with this label. */
    fun type(field: String, value: String) = compose.onNodeWithText(field).performTextReplacement(value)

    /** Clicks the control with this label, scrolled into view first where it sits in a scrolling list. */
    fun press(label: String) {
        // A label that also appears as plain text does not match, and onNode fails unless exactly
        // one clickable node carries the label.
        val node = compose.onNode(hasText(label) and hasClickAction())
        // performScrollTo throws when the node is not inside a scrollable container; that failure
        // is ignored and the click still goes ahead.
        runCatching { node.performScrollTo() }
        node.performClick()
    }

    /** Opens the drawer from the markets screen and picks an item. */
    fun openDrawerItem(item: String) {
        // There can be more than one node described as Menu, so the first is taken;
        // onNodeWithContentDescription would fail on several matches.
        compose.onAllNodesWithContentDescription("Menu")[0].performClick()
        press(item)
    }

    /**
     * Only an AndroidComposeTestRule gives access to the activity, so this cast fails for any
     * other ComposeTestRule. The dispatcher is called on the UI thread.
     */
    fun back() = compose.runOnUiThread { (compose as AndroidComposeTestRule<*, *>).activity.onBackPressedDispatcher.onBackPressed() }

    /** Lets the main thread's clock run on, e.g. for a snackbar to time out. */
    fun advance(seconds: Long) {
        // Robolectric's main looper is paused, so delayed messages run only when its clock moves.
        // idleFor runs everything due within that many seconds, and waitForIdle then lets Compose
        // settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        compose.waitForIdle()
    }

    fun openRegister() {
        // On first start the language screen comes up. English then Continue leads to register,
        // which Confirm Password identifies.
        press("English")
        press("Continue")
        waitFor("Confirm Password")
    }

    fun openLogin() {
        openRegister()
        press("Already have an account? Login")
        waitFor("Forgot Password?")
    }

    fun logIn(username: String, password: String) {
        openLogin()
        type("Username", username)
        type("Password", password)
        press("Login")
    }

    /** A user registered on the stand-in directly, with that much added to the wallet; its password is secret1. */
    fun registeredUser(balance: Double = 0.0): String {
        val (username, mobile) = StandIn.newUser()
        // The JSON is built by string interpolation, so the name and number from newUser go in
        // unescaped. The email is sent empty.
        val answer = StandIn.post(context, "auth/register", """{"username":"$username","mobile":"$mobile","password":"secret1","email":""}""")
        if (balance > 0) {
            // The session token is cut from the register answer by regex; if it is missing, !!
            // throws and fails the test. With a balance of 0 this step and add-money are skipped;
            // with 500.0 the body carries "amount":500.0.
            val token = Regex("\"token\":\"([^\"]+)\"").find(answer)!!.groupValues[1]
            // System.nanoTime makes each transactionId differ between calls.
            StandIn.post(context, "wallet/add-money", """{"amount":$balance,"transactionId":"T${System.nanoTime()}","upiId":"u@upi","paymentMethod":"UPI"}""", token)
        }
        return username
    }

    /** Logs in a user with that balance and opens a game of a market from the markets screen. */
    fun openGame(market: String, game: String, balance: Double = 500.0) {
        // The default of 500 is what the bet tests count down from, e.g. a ₹50 bet leaves ₹450.
        logIn(registeredUser(balance), "secret1")
        waitFor(market)
        compose.onNodeWithText(market).performClick()
        waitFor("Single Digit Games")
        // Game tiles sit in a scrolling container, so the tile is scrolled into view by its
        // description before it is clicked.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasContentDescription(game))
        compose.onNodeWithContentDescription(game).performClick()
        // A submit label with zero bets and ₹0 marks the bet screen opened with an empty cart.
        waitFor("Submit 0 bets (₹0)")
    }

    /** Registers a fresh user through the app's own screens and waits for the markets. */
    fun signUp(): String {
        // Unlike registeredUser, this goes through the app's own register screen, so registration
        // itself is under test.
        val (username, mobile) = StandIn.newUser()
        openRegister()
        type("Username", username)
        type("Mobile Number", mobile)
        type("Password", "secret1")
        type("Confirm Password", "secret1")
        press("Register")
        waitFor("Sridevi")
        return username
    }
}
