/*
 * Seeds the store with onboarding done, task 101 toggled and one emergency contact, then opens
 * Erfolge from the Mehr menu. It checks that exactly two of 8 achievements, Erste Aufgabe and Gut
 * vorbereitet, are marked as reached. The store rule runs first, so the app starts with this
 * state.
 */
package de.minotra.prinolio.ui

import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import de.minotra.prinolio.FreshStore
import de.minotra.prinolio.MainActivity
import de.minotra.prinolio.data.EmergencyContact
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class AchievementsScreenTest {
    @get:Rule(order = 0) val store = FreshStore {
        it.finishOnboarding("Alex")
        it.toggleTask(101)
        it.saveEmergencyContact(EmergencyContact(0, "Papa"))
    }
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    @Test fun reachedOnesAreMarkedFromTheStoredState() {
        rule.openFromMore("Erfolge")
        rule.onNodeWithText("2 von 8 erreicht").assertIsDisplayed()
        rule.onAllNodesWithText("Erreicht").assertCountEquals(2)
        rule.onNode(hasText("Erste Aufgabe") and hasAnySibling(hasText("Erreicht"))).assertExists()
        rule.onNode(hasText("Gut vorbereitet") and hasAnySibling(hasText("Erreicht"))).assertExists()
    }
}
