package de.minotra.prinolio.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import de.minotra.prinolio.data.LifeTask
import de.minotra.prinolio.data.Recurrence

/** Short German weekday names, index 0 for day 1 (Monday) to 6 for day 7 (Sunday). */
internal val weekdayShortNames = listOf("Mo", "Di", "Mi", "Do", "Fr", "Sa", "So")

/**
 * One line on when a task is due, e.g. "Wöchentlich · Fr · alle 2 Wochen · 18 Uhr" or
 * "Monatlich · am 1.".
 */
fun taskScheduleText(task: LifeTask): String {
    val parts = mutableListOf(task.recurrence.label)
    when (task.recurrence) {
        Recurrence.DAILY, Recurrence.WEEKLY -> {
            // All seven days, like none, means every day: no list is shown then.
            val days = task.scheduledWeekdays.filter { it in 1..7 }.distinct().sorted()
            if (days.isNotEmpty() && days.size < 7) parts += days.joinToString(", ") { weekdayShortNames[it - 1] }
            if (task.repeatEvery > 1) {
                parts += if (task.recurrence == Recurrence.DAILY) "alle ${task.repeatEvery} Tage" else "alle ${task.repeatEvery} Wochen"
            }
        }
        Recurrence.MONTHLY -> parts += "am ${task.dueDayOfMonth ?: 1}."
        Recurrence.ONCE -> Unit
    }
    task.reminderHour?.let { parts += "$it Uhr" }
    return parts.joinToString(" · ")
}

/** A task's title over its category and schedule line, as "Heute" and "Aufgaben" list it. */
@Composable
internal fun TaskTitleAndSchedule(task: LifeTask, modifier: Modifier = Modifier) {
    Column(modifier) {
        Text(task.title, fontWeight = FontWeight.Bold)
        Text("${task.category} · ${taskScheduleText(task)}", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
    }
}
