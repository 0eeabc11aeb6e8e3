/*
 * Walks one recipe through its whole life on the meals tab: create it with minutes, ingredients
 * and steps, open it, send some ingredients to the shopping list, edit it and delete it. After
 * each step the repository's current state is read to check what was stored, while the UI waits
 * confirm what is drawn.
 */
package de.minotra.prinolio.ui

import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import de.minotra.prinolio.FreshStore
import de.minotra.prinolio.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@OptIn(ExperimentalTestApi::class)
@RunWith(AndroidJUnit4::class)
class MealsScreenTest {
    @get:Rule(order = 0) val store = FreshStore { it.finishOnboarding("Alex") }
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()
    private fun state() = runBlocking { store.repository.state.first() }

    @Test fun addShopEditDeleteRecipe() {
        rule.waitUntilAtLeastOneExists(hasText("Essen") and hasClickAction())  // the store is read off the UI thread
        rule.onNode(hasText("Essen") and hasClickAction()).performClick()
        rule.onNodeWithText("Neues Rezept").performClick()
        rule.onNodeWithText("Name").performTextInput("Testsuppe")
        rule.onNodeWithText("Minuten").performTextReplacement("15")
        // The trailing newline leaves an empty last line, yet only Wasser and Salz are expected to
        // be stored, so blank lines are dropped.
        rule.onNodeWithText("Zutaten (eine pro Zeile)").performTextInput("Wasser\nSalz\n")
        rule.onNodeWithText("Schritte (einer pro Zeile)").performTextInput("Kochen\nEssen")
        rule.onNodeWithText("Speichern").performClick()
        rule.scrollToWhenDrawn("meals", hasText("Testsuppe"))
        assert(state().meals.any { it.name == "Testsuppe" && it.ingredients == listOf("Wasser", "Salz") })
        // The summary counts the two stored ingredients, not the three typed lines.
        rule.onNodeWithText("15 Minuten · 2 Zutaten").assertExists()
        rule.onNodeWithText("Testsuppe").performClick()
        rule.onNodeWithText("2. Essen").assertExists()
        // Only the ticked ingredients go on the list, with the recipe's name.
        rule.onNodeWithText("Salz").performScrollTo().performClick()
        rule.onNodeWithText("Zutaten einkaufen").performScrollTo().performClick()
        rule.waitUntil(5_000) { state().shopping.isNotEmpty() }
        // After the tap on Salz only Wasser is expected, tagged with the recipe name as its source
        // meal.
        assert(state().shopping.map { it.text to it.sourceMeal } == listOf("Wasser" to "Testsuppe"))

        rule.onNodeWithText("Bearbeiten").performScrollTo().performClick()
        rule.onNodeWithText("Minuten").performTextReplacement("zehn")
        // Non-numeric minutes keep Speichern disabled, so this value never reaches the store.
        rule.onNodeWithText("Speichern").assertIsNotEnabled()
        rule.onNodeWithText("Minuten").performTextReplacement("10")
        rule.onNodeWithText("Name").performTextReplacement("Linsensuppe")
        rule.onNodeWithText("Speichern").performClick()
        rule.waitUntilDrawn(hasText("Linsensuppe"))
        assert(state().meals.any { it.name == "Linsensuppe" && it.prepMinutes == 10 })

        rule.onNodeWithText("Löschen").performScrollTo().performClick()
        // Seeing Neues Rezept again means the detail view closed after the delete.
        rule.waitUntilDrawn(hasText("Neues Rezept"))
        assert(state().meals.none { it.name == "Linsensuppe" })
    }
}
