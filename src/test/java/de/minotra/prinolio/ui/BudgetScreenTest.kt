/*
 * Checks euro parsing on its own, then uses the Mein Geld screen to add an expense, save income
 * and rent, and delete the entry, reading the store after each step. Onboarding is finished in the
 * store before the app starts.
 */
package de.minotra.prinolio.ui

import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import de.minotra.prinolio.FreshStore
import de.minotra.prinolio.MainActivity
import de.minotra.prinolio.data.MoneyType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@OptIn(ExperimentalTestApi::class)
@RunWith(AndroidJUnit4::class)
class BudgetScreenTest {
    @get:Rule(order = 0) val store = FreshStore { it.finishOnboarding("Alex") }
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()
    private fun state() = runBlocking { store.repository.state.first() }

    /**
     * Comma or dot decimals and surrounding spaces are accepted, and whole euros become cents, so
     * 0,05 gives 5. Empty text, words, negative amounts and three decimals give null.
     */
    @Test fun readsEuroAmounts() {
        assertEquals(
            listOf(1250L, 1250L, 1200L, 5L, null, null, null, null),
            listOf("12,50", " 12.5 ", "12", "0,05", "", "zwölf", "-3", "1,234").map { parseEuroCents(it) }
        )
    }

    @Test fun entriesAndBudgetSplit() {
        rule.waitUntilAtLeastOneExists(hasText("Mehr") and hasClickAction())
        rule.onNode(hasText("Mehr") and hasClickAction()).performClick()
        rule.onNodeWithText("Mein Geld").performClick()
        rule.onNodeWithText("Ausgabe").performScrollTo().performClick()
        rule.onNodeWithText("Titel").performTextInput("Kino")
        rule.onNodeWithText("Kategorie").performTextInput("Freizeit")
        // An amount that cannot be read is not saved.
        rule.onNodeWithText("Betrag in €").performTextInput("zwölf")
        rule.onNodeWithText("Hinzufügen").performScrollTo().performClick()
        // waitForIdle lets the rejected click finish before the store is read.
        rule.waitForIdle()
        assertEquals(0, state().moneyEntries.size)
        rule.onNodeWithText("Betrag in €").performTextReplacement("12,50")
        rule.onNodeWithText("Hinzufügen").performScrollTo().performClick()
        rule.waitUntilDrawn(hasText("Ausgabe · Freizeit", substring = true))
        val entry = state().moneyEntries.single()
        assertEquals(Triple(1250L, MoneyType.EXPENSE, "Freizeit"), Triple(entry.amountCents, entry.type, entry.category))

        rule.onNodeWithText("Einkommen pro Monat").performScrollTo().performTextReplacement("1000")
        rule.onNodeWithText("Miete").performScrollTo().performTextReplacement("400,5")
        rule.onNodeWithText("Budget speichern").performScrollTo().performClick()
        // 587,00 € fits income 1000 minus rent 400,50 minus the 12,50 expense. Rent 400,5 is read
        // as 40050 cents and is expected to make up all the fixed costs.
        rule.waitUntilDrawn(hasText("587,00 €"))
        assertEquals(listOf(100000L, 40050L, 40050L), state().profile.run { listOf(monthlyIncomeCents, fixedRentCents, fixedCostsCents) })

        rule.onNodeWithContentDescription("Eintrag löschen").performScrollTo().performClick()
        // The deletion is polled for up to 5 seconds rather than read once.
        rule.waitUntil(5_000) { state().moneyEntries.isEmpty() }
    }
}
