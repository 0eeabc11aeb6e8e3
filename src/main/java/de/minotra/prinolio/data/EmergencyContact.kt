package de.minotra.prinolio.data

import kotlinx.serialization.Serializable

/** Eine Notrufnummer / Ansprechperson im Notfall. */
@Serializable
data class EmergencyContact(
    val id: Long,
    val name: String,
    /** Beziehung / Funktion der Person. */
    val role: String = "",
    val phone: String = "",
)
