/*
 * Holds free-text apartment details; every field defaults to an empty string, so input lacking a
 * field still decodes.
 */
package de.minotra.prinolio.data

import kotlinx.serialization.Serializable

@Serializable
data class ApartmentInfo(
    val address: String = "",
    val landlord: String = "",
    val caretaker: String = "",
    val wifiName: String = "",
    val wifiPassword: String = "",
    val electricityMeter: String = "",
    val waterMeter: String = "",
    val wasteDay: String = "",
    val notes: String = ""
)
