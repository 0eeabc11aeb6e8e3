/*
 * Serializable pairing of a date string with a meal id.
 */
package de.prinolio.app.data

import kotlinx.serialization.Serializable

@Serializable
data class MealPlanEntry(
    val date: String,
    val mealId: Long
)
