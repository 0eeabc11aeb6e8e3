/*
 * Opens the household guides from the More menu and checks that each default guide shows its
 * title, intro and last step, and that step numbering starts once per guide.
 */
package de.minotra.prinolio.ui

import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import de.minotra.prinolio.FreshStore
import de.minotra.prinolio.MainActivity
import de.minotra.prinolio.data.Defaults
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class GuidesScreenTest {
    @get:Rule(order = 0) val store = FreshStore { it.finishOnboarding("Alex") }
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    @Test fun showsEveryHouseholdGuideWithNumberedSteps() {
        rule.openFromMore("Haushalt lernen")
        for (guide in Defaults.householdGuides) {
            rule.onNodeWithText(guide.title).performScrollTo().assertIsDisplayed()
            rule.onNodeWithText(guide.intro).assertExists()
            rule.onNodeWithText(guide.steps.last()).assertExists()
        }
        // One "1." per guide: with three guides, three nodes carry that text, so a guide drawn
        // twice or left unnumbered changes the count.
        rule.onAllNodesWithText("1.").assertCountEquals(Defaults.householdGuides.size)
    }
}
