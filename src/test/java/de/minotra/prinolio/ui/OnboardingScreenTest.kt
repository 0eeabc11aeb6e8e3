/*
 * Runs the first-start setup on an empty store, so MainActivity opens on the welcome flow. One
 * test fills each page and checks the saved profile, money amounts, address and the example tasks
 * and recipes that remain chosen. Another checks that turning notifications on asks for the
 * permission and that skipping keeps all example tasks. The third checks that an unreadable date
 * or amount disables Weiter.
 */
package de.minotra.prinolio.ui

import android.Manifest
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import de.minotra.prinolio.FreshStore
import de.minotra.prinolio.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class OnboardingScreenTest {
    /**
     * No seeding lambda, so onboarding is not finished when the activity starts.
     */
    @get:Rule(order = 0) val store = FreshStore()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()
    // The root draws nothing until the store has been read once.
    @Before fun started() = rule.waitUntil(5_000) { rule.onAllNodesWithText("Willkommen", substring = true).fetchSemanticsNodes().isNotEmpty() }
    private fun state() = runBlocking { store.repository.state.first() }
    private fun type(label: String, text: String) = rule.onNodeWithText(label).performScrollTo().performTextInput(text)
    private fun next() = rule.onNodeWithText("Weiter").performClick()

    @Test fun setupStoresTheChoicesThenOpensToday() {
        type("Name", "Alex")
        type("Geburtsdatum (TT.MM.JJJJ)", "24.12.2007")
        // The second call passes over a page where nothing is typed.
        next(); next()
        type("Aktueller Kontostand (€)", "12,50")
        type("Miete (€)", "450")
        next()
        type("Adresse", "Hauptstr. 1")
        next()
        rule.onNodeWithText("Wäsche waschen").performScrollTo().performClick()
        next()
        rule.onNodeWithText("Gebratener Reis").performScrollTo().performClick()
        rule.onNodeWithText("Los geht's").performClick()
        rule.waitUntilDrawn(hasText("Hallo, Alex!"))
        val s = state()
        assertEquals(listOf("Alex", "2007-12-24"), listOf(s.profile.name, s.profile.birthDate))
        // 12,50 with a decimal comma becomes 1250 cents and 450 becomes 45000; the expected fixed
        // costs equal the rent alone.
        assertEquals(listOf(1250L, 45000L, 45000L), s.profile.run { listOf(currentBalanceCents, fixedRentCents, fixedCostsCents) })
        assertEquals("Hauptstr. 1", s.apartment.address)
        // Ids 101 to 110 without 104 give nine tasks, so the tap on Wäsche waschen took that one
        // example out of the set.
        assertEquals((101L..110L).toList() - 104L, s.tasks.map { it.id })
        assertEquals(listOf(201L, 204L, 205L, 206L, 207L, 210L, 211L), s.meals.map { it.id })
    }

    @Test fun turningNotificationsOnAsksAndSkippingKeepsExamples() {
        type("Name", "Sam")
        next()
        rule.onNode(isToggleable()).performClick()
        // Two taps leave the switch off again; the assertion reads the last permission request,
        // which is expected to name POST_NOTIFICATIONS.
        rule.onNode(isToggleable()).performClick()
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS),
            shadowOf(rule.activity).lastRequestedPermission.requestedPermissions.toList())
        rule.onNodeWithText("Einrichtung überspringen").performClick()
        rule.waitUntilDrawn(hasText("Hallo, Sam!"))
        // Skipping keeps all ten example tasks, unlike the full setup path where one was taken
        // out.
        assertEquals(10, state().tasks.size)
    }

    @Test fun unreadableDateOrAmountBlocksWeiter() {
        type("Geburtsdatum (TT.MM.JJJJ)", "31.02.2007")
        rule.onNodeWithText("Weiter").assertIsNotEnabled()
        // An empty date is accepted, so clearing it lets the two next() calls go through.
        rule.onNodeWithText("Geburtsdatum (TT.MM.JJJJ)").performTextClearance()
        next(); next()
        // One stray letter after a comma amount is enough to block the page.
        type("Monatliche Einnahmen (€)", "12,5x")
        rule.onNodeWithText("Weiter").assertIsNotEnabled()
    }
}
