package de.minotra.prinolio.ui

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode

/** Waits until the stored state is drawn, taps "Mehr" in the bottom bar, then the [entry] there. */
internal fun ComposeContentTestRule.openFromMore(entry: String?) {
    val more = hasText("Mehr") and hasClickAction()
    waitUntilDrawn(more)
    onNode(more).performClick()
    if (entry != null) onNodeWithText(entry).performScrollTo().performClick()
}

/**
 * Waits until a node matching [matcher] is drawn. A stored change reaches the screen a moment
 * after the store has it, so a test waits for the screen, not for the store.
 */
internal fun ComposeContentTestRule.waitUntilDrawn(matcher: SemanticsMatcher) =
    waitUntil(5_000) { onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

/** Scrolls the lazy list tagged [list] to [matcher] once the stored change is drawn there. */
internal fun ComposeContentTestRule.scrollToWhenDrawn(list: String, matcher: SemanticsMatcher) =
    waitUntil(5_000) { runCatching { onNodeWithTag(list).performScrollToNode(matcher) }.isSuccess }
