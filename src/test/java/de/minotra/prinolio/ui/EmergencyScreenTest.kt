/*
 * Drives the emergency screen through MainActivity on a store seeded with a finished onboarding. A
 * contact is typed in, saved, checked against the stored list and deleted, and then every built-in
 * emergency guide is expected further down the same screen. Stored data is read from the
 * repository's first state value, so each check covers what was written and not only what is
 * drawn.
 */
package de.minotra.prinolio.ui

import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import de.minotra.prinolio.FreshStore
import de.minotra.prinolio.MainActivity
import de.minotra.prinolio.data.Defaults
import de.minotra.prinolio.data.EmergencyContact
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class EmergencyScreenTest {
    /**
     * Order 0 makes the store rule the outer one, so its seeding is in place before the compose
     * rule starts the activity.
     */
    @get:Rule(order = 0) val store = FreshStore { it.finishOnboarding("Alex") }
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()
    private fun contacts() = runBlocking { store.repository.state.first().emergencyContacts }

    @Test fun addAndDeleteContactBesideTheGuides() {
        rule.openFromMore("Wichtig & Notfall")
        rule.onNodeWithText("Kontakt hinzufügen").performScrollTo().performClick() // blank name: ignored
        rule.onNodeWithText("Name").performTextInput("Mama")
        rule.onNodeWithText("Rolle", substring = true).performTextInput("Familie")
        rule.onNodeWithText("Telefon").performTextInput("0170 123456")
        rule.onNodeWithText("Kontakt hinzufügen").performScrollTo().performClick()
        rule.waitUntilDrawn(hasText("0170 123456"))
        // single() fails if the blank-name tap at the start had stored a contact of its own.
        val saved = contacts().single()
        // The id is taken from the saved entry, so the comparison checks only the name, role and
        // phone that were typed.
        assertEquals(EmergencyContact(saved.id, "Mama", "Familie", "0170 123456"), saved)
        rule.onNodeWithContentDescription("Mama löschen").performClick()
        rule.waitUntilDrawn(hasText("Noch keine Kontakte gespeichert"))
        assertEquals(emptyList<EmergencyContact>(), contacts())
        for (guide in Defaults.emergencyGuides) rule.onNodeWithText(guide.title).performScrollTo().assertIsDisplayed()
    }
}
