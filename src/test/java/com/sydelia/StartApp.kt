/*
 * Runs MainActivity under Robolectric against the StubServer, renders its window into a bitmap and
 * lists every text node on screen. The order matters: the server must be up before the screen is
 * waited on and captured.
 */
package com.sydelia

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.sydelia.presentation.MainActivity
import java.io.File
import kotlinx.coroutines.Dispatchers
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the program: the server stand-in, then MainActivity with Robolectric as its host. Writes a
 * screenshot of the screen it shows to target/start-screen.png and prints the texts on it. Run by
 * the README's start command; its name keeps it out of the test suite.
 */
@OptIn(ExperimentalTestApi::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>(Dispatchers.Main)

    @Test
    fun start() {
        StandIn.ensureStarted()
        // Waiting for idle lets pending composition and layout finish, so the decor view has its
        // final size before it is drawn.
        compose.waitForIdle()
        val screenshot = File("target/start-screen.png")
        val view = compose.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        // Drawing runs on the UI thread, where the view hierarchy may be touched.
        compose.runOnUiThread { view.draw(Canvas(bitmap)) }
        screenshot.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // useUnmergedTree lists each text node on its own; each node's Text property is a list,
        // hence the flatMap.
        val texts = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes().flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }
        println("Screen shown (screenshot: ${screenshot.absolutePath}):")
        texts.forEach { println("  $it") }
    }
}
