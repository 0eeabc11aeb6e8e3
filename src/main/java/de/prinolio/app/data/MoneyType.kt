/*
 * Serializable income or expense kind, each with a German display label.
 */
package de.prinolio.app.data

import kotlinx.serialization.Serializable

@Serializable
enum class MoneyType(val label: String) {
    INCOME("Einnahme"),
    EXPENSE("Ausgabe")
}
