/*
 * Repeat frequencies from once to monthly; serialized by constant name, not label.
 */
package de.minotra.prinolio.data

import kotlinx.serialization.Serializable

@Serializable
enum class Recurrence(val label: String) { ONCE("Einmalig"), DAILY("Täglich"), WEEKLY("Wöchentlich"), MONTHLY("Monatlich") }
