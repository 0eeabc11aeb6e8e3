package de.minotra.prinolio.ui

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
