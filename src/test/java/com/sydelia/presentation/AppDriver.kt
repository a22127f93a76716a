package com.sydelia.presentation

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.sydelia.StandIn
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Drives MainActivity as a person would, against the server stand-in. */
class AppDriver(private val compose: ComposeTestRule) {
    val context: Context get() = RuntimeEnvironment.getApplication()

    init {
        // Built with the test, before its rule starts MainActivity.
        StandIn.ensureStarted()
    }

    fun waitFor(text: String, substring: Boolean = false) = compose.waitUntil(10_000) {
        compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()
    }

    fun waitForDescription(description: String) = compose.waitUntil(10_000) {
        compose.onAllNodesWithContentDescription(description).fetchSemanticsNodes().isNotEmpty()
    }

    fun type(field: String, value: String) = compose.onNodeWithText(field).performTextInput(value)

    fun press(label: String) = compose.onNode(hasText(label) and hasClickAction()).performClick()

    /** Lets the main thread's clock run on, e.g. for a snackbar to time out. */
    fun advance(seconds: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        compose.waitForIdle()
    }

    fun openRegister() {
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

    /** A user registered on the stand-in directly; its password is secret1. */
    fun registeredUser(): String {
        val (username, mobile) = StandIn.newUser()
        StandIn.post(context, "auth/register", """{"username":"$username","mobile":"$mobile","password":"secret1","email":""}""")
        return username
    }

    /** Registers a fresh user through the app's own screens and waits for the markets. */
    fun signUp(): String {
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
