package com.sydelia.presentation

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import android.os.Looper
import com.sydelia.StandIn
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class SignInFlowTest {
    // Effects run on the main dispatcher, so work resumed from other threads comes back to
    // the main thread as it does in the app.
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>(Dispatchers.Main)

    @Before
    fun startServer() = StandIn.ensureStarted()

    private fun waitFor(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    private fun type(field: String, value: String) = compose.onNodeWithText(field).performTextInput(value)

    private fun press(label: String) = compose.onNode(hasText(label) and hasClickAction()).performClick()

    /** Lets a shown snackbar time out, so that the next one can show. */
    private fun dismissSnackbar() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        compose.waitForIdle()
    }

    private fun openRegister() {
        press("English")
        press("Continue")
        waitFor("Confirm Password")
    }

    private fun openLogin() {
        openRegister()
        press("Already have an account? Login")
        waitFor("Forgot Password?")
    }

    private fun registeredUser(): String {
        val (username, mobile) = StandIn.newUser()
        StandIn.post(
            compose.activity, "auth/register",
            """{"username":"$username","mobile":"$mobile","password":"secret1","email":""}"""
        )
        return username
    }

    @Test
    fun firstStartShowsTheLanguagesAndChoosingOneLeadsToRegister() {
        compose.onNodeWithText("हिंदी").assertExists()
        openRegister()
    }

    @Test
    fun registeringAFreshUserReachesTheMarkets() {
        val (username, mobile) = StandIn.newUser()
        openRegister()
        type("Username", username)
        type("Mobile Number", mobile)
        type("Password", "secret1")
        type("Confirm Password", "secret1")
        press("Register")
        waitFor("Markets")
    }

    @Test
    fun loggingInWithARegisteredUserReachesTheMarkets() {
        val username = registeredUser()
        openLogin()
        type("Username", username)
        type("Password", "secret1")
        press("Login")
        waitFor("Markets")
    }

    @Test
    fun aWrongPasswordShowsTheServersMessage() {
        val username = registeredUser()
        openLogin()
        type("Username", username)
        type("Password", "not-the-password")
        press("Login")
        waitFor("Invalid username or password")
    }

    @Test
    fun registerChecksTheFieldsBeforeCallingTheServer() {
        openRegister()
        press("Register")
        waitFor("Please fill in all fields")
        dismissSnackbar()

        type("Username", "someone")
        type("Mobile Number", "9000000000")
        type("Password", "abc")
        type("Confirm Password", "abd")
        press("Register")
        waitFor("Passwords do not match")
        dismissSnackbar()

        compose.onNodeWithText("Confirm Password").performTextReplacement("abc")
        press("Register")
        waitFor("Password must be at least 6 characters")
    }
}
