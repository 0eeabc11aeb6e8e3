/*
 * Launches MainActivity under Robolectric on a fixed 411 by 891 dp screen, waits for it to settle,
 * then prints every text in the semantics tree and saves the window as a PNG under target. The
 * activity rule starts the app before start runs. The texts helper walks the unmerged tree, and
 * the window is drawn on the UI thread because drawing touches the activity's views.
 */
package de.minotra.prinolio

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app under Robolectric as a user would open it: `mvn test -Dtest=StartApp`.
 * Prints the texts on the first screen and writes target/screen.png. Not a test of its own.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartApp {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        rule.waitForIdle()
        println("Screen texts:")
        texts(rule.onRoot(useUnmergedTree = true).fetchSemanticsNode()).forEach { println("  $it") }
        rule.activity.runOnUiThread {
            val view = rule.activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("Wrote target/screen.png")
    }

    /**
     * Adds a node's own texts before its children's, so the printed order runs from the top of the
     * tree down. A node without a Text property adds nothing, because orEmpty turns the missing
     * list into an empty one.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }
}
