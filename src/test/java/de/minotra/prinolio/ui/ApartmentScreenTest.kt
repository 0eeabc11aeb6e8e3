/*
 * Seeds an address, opens Meine Wohnung from the Mehr menu, overwrites all nine fields with their
 * lowercased labels and saves. The stored ApartmentInfo is then compared field by field with the
 * expected values.
 */
package de.minotra.prinolio.ui

import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import de.minotra.prinolio.FreshStore
import de.minotra.prinolio.MainActivity
import de.minotra.prinolio.data.ApartmentInfo
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ApartmentScreenTest {
    @get:Rule(order = 0) val store = FreshStore {
        it.finishOnboarding("Alex")
        it.updateApartment(ApartmentInfo(address = "Hauptstr. 1"))
    }
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    @Test fun everyFieldIsFilledFromTheStoreAndSaved() {
        rule.openFromMore("Meine Wohnung")
        rule.onNodeWithText("Hauptstr. 1").assertIsDisplayed()
        val labels = listOf("Adresse", "Vermieter", "Hausmeister", "WLAN-Name", "WLAN-Passwort",
            "Stromzähler", "Wasserzähler", "Müllabfuhr", "Notizen")
        // Each field is found by its label and scrolled into view first because lower fields can
        // be off screen, and the text replacement discards the seeded address.
        for (label in labels) rule.onNodeWithText(label).performScrollTo().performTextReplacement(label.lowercase())
        rule.onNodeWithText("Speichern").performScrollTo().performClick()
        val expected = ApartmentInfo("adresse", "vermieter", "hausmeister", "wlan-name", "wlan-passwort",
            "stromzähler", "wasserzähler", "müllabfuhr", "notizen")
        // The test waits for the disabled Gespeichert button before reading the store, so the save
        // has finished by then.
        rule.waitUntilDrawn(hasText("Gespeichert") and isNotEnabled())
        assertEquals(expected, runBlocking { store.repository.state.first().apartment })
    }
}
