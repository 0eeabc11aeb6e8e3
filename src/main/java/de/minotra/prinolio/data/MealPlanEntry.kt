package de.minotra.prinolio.data

import kotlinx.serialization.Serializable

/** Pro Datum ein Rezept. */
@Serializable
data class MealPlanEntry(
    val date: String,
    val mealId: Long,
)
