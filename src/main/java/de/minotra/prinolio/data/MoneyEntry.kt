/*
 * Holds one serializable money record, with the amount stored as whole cents.
 */
package de.minotra.prinolio.data

import java.time.LocalDate
import kotlinx.serialization.Serializable

/**
 * If date is omitted, it defaults to today's ISO-formatted LocalDate text.
 */
@Serializable
data class MoneyEntry(
    val id: Long,
    val title: String,
    val amountCents: Long,
    val type: MoneyType,
    val category: String = "Sonstiges",
    val date: String = LocalDate.now().toString()
)
