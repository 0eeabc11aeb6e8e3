/*
 * Serializable record of one shopping entry, unchecked by default.
 */
package de.minotra.prinolio.data

import kotlinx.serialization.Serializable

@Serializable
data class ShoppingItem(
    val id: Long,
    val text: String,
    val checked: Boolean = false,
    val sourceMeal: String? = null
)
