package de.prinolio.app.data

import kotlinx.serialization.Serializable

/** A to-do item. */
@Serializable
data class LifeTask(
    val id: Long,
    val title: String,
    val category: String,
    val recurrence: Recurrence = Recurrence.ONCE,
    val scheduledWeekdays: List<Int> = emptyList(),
    val dueDayOfMonth: Int? = null,
    val reminderHour: Int? = null,
    val repeatEvery: Int = 1,
    val repeatAnchorDate: String? = null,
    val completedDates: List<String> = emptyList()
)
