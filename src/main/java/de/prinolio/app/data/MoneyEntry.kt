/*
 * Serializable money record with its amount in cents and an income or expense type.
 */
package de.prinolio.app.data

import java.time.LocalDate
import kotlinx.serialization.Serializable

/**
 * An omitted date defaults to today's local date at construction.
 */
@Serializable
data class MoneyEntry(
    val id: Long,
    val title: String,
    val amountCents: Long,
    val type: MoneyType,
    val category: String = "Sonstiges",
    /** ISO-8601 date string */
    val date: String = LocalDate.now().toString()
)
