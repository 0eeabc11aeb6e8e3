/*
 * Holds one task as serializable data: title, category, recurrence settings, optional day and hour
 * values, and completion dates kept as strings.
 */
package de.minotra.prinolio.data

import kotlinx.serialization.Serializable

/**
 * Properties with defaults may be absent from decoded input and then take those default values.
 */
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
    val completedDates: List<String> = emptyList(),
)
