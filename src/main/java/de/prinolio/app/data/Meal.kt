/*
 * Serializable meal record in which only id and name are required; every other field falls back to
 * its default.
 */
package de.prinolio.app.data

import kotlinx.serialization.Serializable

@Serializable
data class Meal(
    val id: Long,
    val name: String,
    val description: String = "",
    val prepMinutes: Int = 20,
    val ingredients: List<String> = emptyList(),
    val instructions: String = ""
)
