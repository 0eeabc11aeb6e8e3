/*
 * Covers the shopping list screen on a store seeded with one item that came from a recipe: add an
 * item, rename it, tick it and clear it, then delete the seeded item until the empty-list message
 * shows. State checks read the repository's current list.
 */
package de.minotra.prinolio.ui

import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import de.minotra.prinolio.FreshStore
import de.minotra.prinolio.MainActivity
import de.minotra.prinolio.data.Meal
import de.minotra.prinolio.data.ShoppingItem
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@OptIn(ExperimentalTestApi::class)
@RunWith(AndroidJUnit4::class)
class ShoppingScreenTest {
    @get:Rule(order = 0) val store = FreshStore {
        it.finishOnboarding("Alex")
        it.addMealIngredients(Meal(1, "Pizza"), listOf("Mehl"))
    }
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()
    private fun state() = runBlocking { store.repository.state.first() }

    @Test fun addEditTickClearDelete() {
        rule.waitUntilAtLeastOneExists(hasText("Mehr") and hasClickAction())
        rule.onNode(hasText("Mehr") and hasClickAction()).performClick()
        rule.onNodeWithText("Einkauf").performClick()
        // The seeded item is shown together with the name of its source recipe.
        rule.onNodeWithText("für Pizza").assertExists()

        rule.onNodeWithText("Neuer Artikel").performTextInput("Milch")
        rule.onNodeWithContentDescription("Hinzufügen").performClick()
        rule.waitUntilDrawn(hasText("Milch"))

        // Index 1 is the new Milch row, since the seeded Mehl row comes first.
        rule.onAllNodesWithContentDescription("Bearbeiten")[1].performClick()
        rule.onNodeWithText("Artikel").performTextReplacement("   ")
        // Whitespace-only text keeps Speichern disabled.
        rule.onNodeWithText("Speichern").assertIsNotEnabled()
        rule.onNodeWithText("Artikel").performTextReplacement("Hafermilch")
        rule.onNodeWithText("Speichern").performClick()
        rule.waitUntilDrawn(hasText("Hafermilch"))

        // Ticks the second row, Hafermilch; the clear button is then awaited before it is tapped.
        rule.onAllNodes(isToggleable())[1].performClick()
        rule.waitUntilDrawn(hasText("Erledigte entfernen"))
        rule.onNodeWithText("Erledigte entfernen").performClick()
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Hafermilch").fetchSemanticsNodes().isEmpty() }
        assertEquals(listOf("Mehl"), state().shopping.map { it.text })

        // Only Mehl is left, so a single Löschen node exists.
        rule.onNodeWithContentDescription("Löschen").performClick()
        rule.waitUntilDrawn(hasText("Deine Einkaufsliste ist leer."))
        assertEquals(emptyList<ShoppingItem>(), state().shopping)
    }
}
