/*
 * Checks the start screen on a store seeded with a profile whose birthday is today, a meal planned
 * for today and one extra one-off task. One test ticks a daily task and follows the XP, streak and
 * progress texts, then uses the meal row to reach the week tab. The other toggles the one-off task
 * on and off. Each check of stored data reads the repository's first state value.
 */
package de.minotra.prinolio.ui

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isOff
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.ext.junit.runners.AndroidJUnit4
import de.minotra.prinolio.FreshStore
import de.minotra.prinolio.MainActivity
import de.minotra.prinolio.data.Defaults
import de.minotra.prinolio.data.LifeTask
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class HomeScreenTest {
    /**
     * Shared by the seed and the assertions, so both use the same date.
     */
    private val today = LocalDate.now()
    @get:Rule(order = 0) val store = FreshStore {
        // 2000 is a leap year, so withYear keeps even 29 February intact and the birth date always
        // falls on today's month and day, which makes the birthday text appear.
        it.finishOnboarding("Alex", birthDate = today.withYear(2000).toString())
        it.setMealForDate(today, 201)
        it.saveTask(LifeTask(0, "Ausweis abholen", "Amt"))
    }
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()
    // The root draws nothing until the store has been read once.
    @Before fun started() = rule.waitUntil(5_000) { rule.onAllNodesWithText("Heute", substring = true).fetchSemanticsNodes().isNotEmpty() }
    private fun state() = runBlocking { store.repository.state.first() }
    /**
     * first throws when no task has that title, so a missing task fails the test at this call.
     */
    private fun task(title: String) = state().tasks.first { it.title == title }

    @Test fun showsTheDayAndTicksATask() {
        rule.onNodeWithText("Hallo, Alex!").assertIsDisplayed()
        rule.onNodeWithText("Geburtstag", substring = true).assertIsDisplayed()
        rule.onNodeWithText("Nudeln mit Tomatensoße").performScrollTo()
        // The tip is picked by day of year modulo the list size: on day 45 with 30 tips it is
        // index 15.
        rule.onNodeWithText(Defaults.dailyTips[today.dayOfYear % Defaults.dailyTips.size]).performScrollTo()
        rule.onNodeWithText("Geschirr abwaschen").performScrollTo().performClick()
        rule.waitUntilDrawn(hasText("⭐ 10 XP"))
        assertEquals(listOf(today.toString()), task("Geschirr abwaschen").completedDates)
        rule.onNodeWithText("🔥 1 Tag in Folge").assertExists()
        rule.onNodeWithText("1 von", substring = true).assertExists()
        // Today's meal row opens the week, where today's card picks the meal.
        rule.onNodeWithText("Nudeln mit Tomatensoße").performScrollTo().performClick()
        // The week tab counts as reached when a node with the text Woche is selected.
        rule.onNode(hasText("Woche") and isSelected()).assertExists()
    }

    @Test fun tickedOneOffTaskStaysToBeUnticked() {
        rule.onNodeWithText("Ausweis abholen").performScrollTo().performClick()
        // Waiting for the row's toggle state to read on confirms the redraw before the store is
        // read.
        rule.waitUntilDrawn(hasText("Ausweis abholen") and isOn())
        assertEquals(listOf(today.toString()), task("Ausweis abholen").completedDates)
        rule.onNodeWithText("Ausweis abholen").performScrollTo().performClick()
        rule.waitUntilDrawn(hasText("Ausweis abholen") and isOff())
        // Unticking removes today's date again rather than leaving it in the list.
        assertEquals(emptyList<String>(), task("Ausweis abholen").completedDates)
    }
}
