package de.prinolio.app.ui

import java.time.LocalDate

private class SetMealForDateAction(
    private val onSetMeal: (LocalDate, Long?) -> Unit,
    private val date: LocalDate
) : () -> Unit {
    /**
     * Sends a null meal id, which clears the meal for the captured date.
     */
    override fun invoke() = onSetMeal(date, null)
}
