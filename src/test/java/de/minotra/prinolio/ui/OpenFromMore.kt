package de.minotra.prinolio.ui

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo

/** Waits until the stored state is drawn, taps "Mehr" in the bottom bar, then the [entry] there. */
internal fun ComposeContentTestRule.openFromMore(entry: String?) {
    val more = hasText("Mehr") and hasClickAction()
    waitUntil(5_000) { onAllNodes(more).fetchSemanticsNodes().isNotEmpty() }
    onNode(more).performClick()
    if (entry != null) onNodeWithText(entry).performScrollTo().performClick()
}
