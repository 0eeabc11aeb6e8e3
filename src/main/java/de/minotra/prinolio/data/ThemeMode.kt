/*
 * Serializable theme choice, each value carrying its display label.
 */
package de.minotra.prinolio.data

import kotlinx.serialization.Serializable

@Serializable
enum class ThemeMode(val label: String) {
    SYSTEM("System"),
    LIGHT("Hell"),
    DARK("Dunkel")
}
