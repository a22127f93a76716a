/*
 * Robolectric tests that drive MainActivity through AppDriver for profile editing, notifications,
 * push token registration, contact numbers, incoming push messages and removing the profile
 * picture. Most tests first call signedIn. It creates an account on StandIn directly, logs in
 * through the screens and waits for the markets list before acting. The push-message test needs no
 * login: it builds MyFirebaseMessagingService on its own and reads what it posted from the shadow
 * NotificationManager.
 */
package com.sydelia.presentation

import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import com.google.firebase.messaging.RemoteMessage
import com.sydelia.service.MyFirebaseMessagingService
import java.io.File
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class AccountFlowTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>(Dispatchers.Main)
    private val app = AppDriver(compose)

    private fun signedIn() {
        // registeredUser always gives the account the password secret1, so only the login screens
        // are exercised here, not registration.
        app.logIn(app.registeredUser(), "secret1")
        // Sridevi is a market on the markets screen, so its appearance means the login finished.
        app.waitFor("Sridevi")
    }

    /**
     * The opposite of AppDriver.waitFor: it polls until no node shows the text, and waitUntil
     * throws after 10 seconds, failing the test.
     */
    private fun gone(text: String) = compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    @Test
    fun theProfileShowsTheUsersDetailsAndKeepsAnEdit() {
        signedIn()
        app.openDrawerItem("Profile")
        app.waitFor("Balance ₹0.00")
        app.type("Name", "Asha Rao")
        app.type("Email", "asha@mail.example")
        app.press("Save Profile")
        app.waitFor("Profile updated")
        // Leaving and reopening the profile checks that the saved values come back when the screen
        // loads anew, not only that the fields still hold the typed text.
        app.back()
        app.openDrawerItem("Profile")
        app.waitFor("asha@mail.example")
        app.waitFor("Asha Rao")
    }

    @Test
    fun notificationsAreReadAndDeletedWithTheUnreadCountFollowing() {
        signedIn()
        // onNode needs exactly one match, so the description is narrowed to the clickable node
        // that opens the list.
        compose.onNode(hasContentDescription("Notifications") and hasClickAction()).performClick()
        // A new user is expected to start with two unread notifications, one of them titled
        // Welcome.
        app.waitFor("Unread: 2")
        app.press("Mark read: Welcome")
        app.waitFor("Unread: 1")
        app.press("Mark all read")
        app.waitFor("Unread: 0")
        app.press("Delete: Welcome")
        gone("Welcome")
        // The other notification must still be listed, showing that the delete removed only the
        // one named.
        app.waitFor("Add money")
    }

    @Test
    fun thePushTestRegistersTheDeviceTokenWithTheServer() {
        signedIn()
        app.openDrawerItem("Settings")
        app.press("Test push")
        app.waitFor("✅ Success: Push token saved")
    }

    @Test
    fun contactListsOnlyTheActiveNumbers() {
        signedIn()
        app.openDrawerItem("Contact Us")
        app.waitFor("+911234500001")
        app.waitFor("+911234500003")
        // The second number must be absent, because only active contact numbers are listed.
        assertEquals(0, compose.onAllNodesWithText("+911234500002").fetchSemanticsNodes().size)
    }

    @Test
    fun aReceivedPushMessagePostsANotification() {
        // create() runs the service's onCreate, so onMessageReceived is called on a set-up service
        // without any activity or login.
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(emptyMap(), RemoteMessage.Notification("Result declared", "Milan Day: 128-1")))

        val posted = shadowOf(app.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        // Exactly one notification must have been posted, and it must carry the message's
        // notification title.
        assertEquals(listOf("Result declared"), posted.map { shadowOf(it).contentTitle.toString() })
    }

    @Test
    fun removingTheProfilePictureDeletesTheStoredFile() {
        // The file is written before the profile screen is opened, so the screen finds a stored
        // picture and offers Remove photo; any decodable image will do, here an 8 by 8 red PNG.
        val stored = File(app.context.filesDir, "profile_image.png")
        stored.outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        signedIn()
        app.openDrawerItem("Profile")
        app.waitForDescription("Profile picture")
        compose.onNodeWithContentDescription("Profile picture").performClick()
        app.press("Remove photo")
        app.waitFor("Add photo")
        // Hiding the image is not enough: the stored file itself must be gone.
        assertFalse(stored.exists())
    }
}
