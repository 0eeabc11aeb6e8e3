/*
 * Classifies a money record as income or expense; serialized by constant name, not label.
 */
package de.minotra.prinolio.data

import kotlinx.serialization.Serializable

@Serializable
enum class MoneyType(val label: String) { INCOME("Einnahme"), EXPENSE("Ausgabe") }
