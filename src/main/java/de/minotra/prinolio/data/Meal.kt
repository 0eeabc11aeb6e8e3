package de.minotra.prinolio.data

import kotlinx.serialization.Serializable

/**
 * Ein konkretes Rezept.
 */
@Serializable
data class Meal(
    val id: Long,
    val name: String,
    val description: String = "",
    val prepMinutes: Int = 20,
    val ingredients: List<String> = emptyList(),
    val instructions: String = "",
)
