/*
 * Serializable repeat interval from one-off to monthly, each with a German label.
 */
package de.prinolio.app.data

import kotlinx.serialization.Serializable

@Serializable
enum class Recurrence(val label: String) {
    ONCE("Einmalig"),
    DAILY("Täglich"),
    WEEKLY("Wöchentlich"),
    MONTHLY("Monatlich")
}
