package de.minotra.prinolio.ui

import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import de.minotra.prinolio.FreshStore
import de.minotra.prinolio.MainActivity
import de.minotra.prinolio.data.Meal
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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
        rule.onNodeWithText("für Pizza").assertExists()

        rule.onNodeWithText("Neuer Artikel").performTextInput("Milch")
        rule.onNodeWithContentDescription("Hinzufügen").performClick()
        rule.waitUntil(5_000) { state().shopping.any { it.text == "Milch" } }

        rule.onAllNodesWithContentDescription("Bearbeiten")[1].performClick()
        rule.onNodeWithText("Artikel").performTextReplacement("Hafermilch")
        rule.onNodeWithText("Speichern").performClick()
        rule.waitUntil(5_000) { state().shopping.any { it.text == "Hafermilch" } }

        rule.onAllNodes(isToggleable())[1].performClick()
        rule.waitUntil(5_000) { state().shopping.any { it.checked } }
        rule.onNodeWithText("Erledigte entfernen").performClick()
        rule.waitUntil(5_000) { state().shopping.map { it.text } == listOf("Mehl") }

        rule.onNodeWithContentDescription("Löschen").performClick()
        rule.waitUntil(5_000) { state().shopping.isEmpty() }
        rule.onNodeWithText("Deine Einkaufsliste ist leer.").assertExists()
    }
}
