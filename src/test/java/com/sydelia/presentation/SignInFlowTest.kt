/*
 * Tests the first-run and account screens: the language choice, registering through the app,
 * logging in a user created on StandIn, a refused password, and the register form's own checks,
 * which show their messages without a server call.
 */
package com.sydelia.presentation

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import kotlinx.coroutines.Dispatchers
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class SignInFlowTest {
    // Effects run on the main dispatcher, so work resumed from other threads comes back to the
    // main thread as it does in the app.
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>(Dispatchers.Main)
    private val app = AppDriver(compose)

    @Test
    fun firstStartShowsTheLanguagesAndChoosingOneLeadsToRegister() {
        // On first start no language has been chosen, so the language list, including Hindi, is on
        // screen.
        compose.onNodeWithText("हिंदी").assertExists()
        app.openRegister()
    }

    @Test
    fun registeringAFreshUserReachesTheMarkets() {
        app.signUp()
    }

    @Test
    fun loggingInWithARegisteredUserReachesTheMarkets() {
        val username = app.registeredUser()
        app.logIn(username, "secret1")
        app.waitFor("Sridevi")
    }

    @Test
    fun aWrongPasswordShowsTheServersMessage() {
        val username = app.registeredUser()
        app.logIn(username, "not-the-password")
        // This message is expected to come from the server's answer, not from a check in the app.
        app.waitFor("Invalid username or password")
    }

    @Test
    fun registerChecksTheFieldsBeforeCallingTheServer() {
        app.openRegister()
        app.press("Register")
        app.waitFor("Please fill in all fields")
        // Five seconds let the message time out, so the next waitFor cannot match a message left
        // over from this step.
        app.advance(5)

        app.type("Username", "someone")
        app.type("Mobile Number", "9000000000")
        app.type("Password", "abc")
        app.type("Confirm Password", "abd")
        app.press("Register")
        app.waitFor("Passwords do not match")
        app.advance(5)

        // Only Confirm Password changes, so the passwords now match; abc has 3 characters, under
        // the minimum of 6, so the length rule is what fails next.
        app.type("Confirm Password", "abc")
        app.press("Register")
        app.waitFor("Password must be at least 6 characters")
    }
}
