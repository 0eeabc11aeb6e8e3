/*
 * Serializable theme choice (system, light, dark), each with a display label string.
 */
package de.prinolio.app.data

import kotlinx.serialization.Serializable

@Serializable
enum class ThemeMode(val label: String) {
    SYSTEM("System"),
    LIGHT("Hell"),
    DARK("Dunkel")
}
