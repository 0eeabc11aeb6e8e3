/*
 * Creates, edits and deletes tasks through the tasks tab and checks the stored LifeTask after each
 * save, covering weekly, monthly and interval repeats and the reminder hour. The second test
 * checks that an every-three-days task counts from today and that a non-numeric hour blocks
 * saving. Its isDueOn check runs on the stored task directly, without the UI.
 */
package de.minotra.prinolio.ui

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import de.minotra.prinolio.FreshStore
import de.minotra.prinolio.MainActivity
import de.minotra.prinolio.data.LifeTask
import de.minotra.prinolio.data.Recurrence
import de.minotra.prinolio.data.isDueOn
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class TasksScreenTest {
    @get:Rule(order = 0) val store = FreshStore { it.finishOnboarding("Alex") }
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()
    // The root draws nothing until the store has been read once.
    @Before fun started() = rule.waitUntil(5_000) { rule.onAllNodesWithText("Heute", substring = true).fetchSemanticsNodes().isNotEmpty() }
    private fun state() = runBlocking { store.repository.state.first() }
    /**
     * Null when no task has the title, so callers can poll until a save arrives.
     */
    private fun task(title: String) = state().tasks.firstOrNull { it.title == title }
    /**
     * Scrolls the form field into view and returns its node for the next action.
     */
    private fun field(label: String) = rule.onNodeWithText(label).performScrollTo()

    /**
     * Opens a new form from the tasks tab and picks the recurrence by its button label; callers
     * fill in the rest and save.
     */
    private fun newTask(title: String, recurrence: String) {
        rule.onNodeWithText("Aufgaben").performClick()
        rule.onNodeWithText("Neue Aufgabe").performClick()
        field("Titel").performTextInput(title)
        rule.onNodeWithText(recurrence).performClick()
    }

    @Test fun addEditAndDeleteATask() {
        newTask("Fenster putzen", "Wöchentlich")
        field("Kategorie").performTextInput("Wohnung")
        // Mo is expected as weekday 1, the ISO number for Monday.
        field("Mo").performClick()
        field("Erinnerung um (Stunde)").performTextInput("9")
        rule.onNodeWithText("Speichern").performClick()
        // The summary joins category, recurrence, weekday and hour with middle dots.
        rule.scrollToWhenDrawn("tasks", hasText("Wohnung · Wöchentlich · Mo · 9 Uhr"))
        // The id comes from the store, so the full-object comparison covers only what the form
        // set.
        val id = task("Fenster putzen")!!.id
        assertEquals(LifeTask(id, "Fenster putzen", "Wohnung", Recurrence.WEEKLY, listOf(1), reminderHour = 9), task("Fenster putzen"))

        rule.onNodeWithText("Fenster putzen").performClick()
        field("Titel").performTextClearance()
        field("Titel").performTextInput("Fenster und Rahmen")
        rule.onNodeWithText("Monatlich").performClick()
        field("Tag im Monat").performTextInput("15")
        rule.onNodeWithText("Speichern").performClick()
        rule.scrollToWhenDrawn("tasks", hasText("Wohnung · Monatlich · am 15. · 9 Uhr"))
        // The expected task keeps the id and hour but lists no weekday, so switching to monthly
        // drops the Monday choice.
        assertEquals(LifeTask(id, "Fenster und Rahmen", "Wohnung", Recurrence.MONTHLY, dueDayOfMonth = 15, reminderHour = 9), task("Fenster und Rahmen"))

        rule.onNodeWithContentDescription("Fenster und Rahmen löschen").performClick()
        rule.waitUntil(5_000) { state().tasks.none { it.id == id } }
    }

    @Test fun intervalCountsFromTodayAndUnreadableNumberGivesNoSave() {
        newTask("Pflanzen gießen", "Täglich")
        field("Alle … Tage").performTextClearance()
        field("Alle … Tage").performTextInput("3")
        // acht is a word, not a number, so Speichern stays disabled.
        field("Erinnerung um (Stunde)").performTextInput("acht")
        rule.onNodeWithText("Speichern").assertIsNotEnabled()
        // An empty hour is allowed, so clearing it enables saving again.
        field("Erinnerung um (Stunde)").performTextClearance()
        rule.onNodeWithText("Speichern").performClick()
        rule.waitUntil(5_000) { task("Pflanzen gießen") != null }
        val today = LocalDate.now()
        assertEquals(today.toString(), task("Pflanzen gießen")!!.repeatAnchorDate)
        // With a 3-day interval anchored today, offsets 0 to 3 give due, not due, not due, due.
        assertEquals(listOf(true, false, false, true), (0L..3L).map { task("Pflanzen gießen")!!.isDueOn(today.plusDays(it)) })
    }
}
