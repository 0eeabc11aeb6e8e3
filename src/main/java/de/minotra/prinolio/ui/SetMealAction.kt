/*
 * Invoking calls the setter for the captured date with a null Long.
 */
package de.minotra.prinolio.ui

import java.time.LocalDate

internal class SetMealAction(
    private val onSetMeal: (LocalDate, Long?) -> Unit,
    private val date: LocalDate
) : () -> Unit {
    override fun invoke() {
        onSetMeal(date, null)
    }
}
