/*
 * Serializable shopping-list entry: id, text, a checked flag defaulting to false, optional source
 * meal.
 */
package de.prinolio.app.data

import kotlinx.serialization.Serializable

@Serializable
data class ShoppingItem(val id: Long, val text: String, val checked: Boolean = false, val sourceMeal: String? = null)
