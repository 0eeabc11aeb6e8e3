/*
 * Uses the week tab to plan a meal on Monday, send its ingredients to the shopping list and remove
 * it again, then ticks a task on Monday's card. Each step is confirmed in the repository's state,
 * with Monday taken as the date of the current week's Monday.
 */
package de.minotra.prinolio.ui

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import de.minotra.prinolio.FreshStore
import de.minotra.prinolio.MainActivity
import de.minotra.prinolio.data.MealPlanEntry
import java.time.DayOfWeek
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class WeekScreenTest {
    @get:Rule(order = 0) val store = FreshStore { it.finishOnboarding("Alex") }
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()
    // The root draws nothing until the store has been read once.
    @Before fun started() = rule.waitUntil(5_000) { rule.onAllNodesWithText("Heute", substring = true).fetchSemanticsNodes().isNotEmpty() }
    private fun state() = runBlocking { store.repository.state.first() }

    @Test fun pickShopAndRemoveAMealThenTickATaskOnMonday() {
        // with(MONDAY) stays in the current ISO week: on Thursday the 16th it gives Monday the
        // 13th, and on a Monday it gives that same day.
        val monday = LocalDate.now().with(DayOfWeek.MONDAY).toString()
        rule.onNodeWithText("Woche").performClick()
        // Index 0 is the first day card, which the expected plan entry places on Monday.
        rule.onAllNodesWithText("Essen planen")[0].performClick()
        rule.onNodeWithText("Gebratener Reis").performClick()
        rule.waitUntilDrawn(hasText("Zutaten einkaufen"))
        // The chosen recipe is stored by id 203 against Monday's date.
        assertEquals(listOf(MealPlanEntry(monday, 203)), state().mealPlan)
        rule.onNodeWithText("Gebratener Reis").assertIsDisplayed()
        rule.onNodeWithText("Zutaten einkaufen").performClick()
        // Waits for an item whose text and source meal both come from the planned recipe.
        rule.waitUntil(5_000) { state().shopping.any { it.text == "2 Eier" && it.sourceMeal == "Gebratener Reis" } }
        rule.onNodeWithText("Entfernen").performClick()
        rule.waitUntil(5_000) { state().mealPlan.isEmpty() }
        // The first match is Monday's row, as the expected completed date confirms.
        rule.onAllNodesWithText("Geschirr abwaschen")[0].performClick()
        // A counter starting with "1 / " appears once a task on a day is ticked.
        rule.waitUntilDrawn(hasText("1 / ", substring = true))
        assertEquals(listOf(monday), state().tasks.first { it.id == 101L }.completedDates)
        rule.onAllNodesWithText("1 / ", substring = true)[0].assertIsDisplayed()
    }
}
