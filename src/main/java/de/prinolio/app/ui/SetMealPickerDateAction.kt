/*
 * Writes the captured date into the shared picker-date state when invoked, which triggers
 * recomposition of anything reading it.
 */
package de.prinolio.app.ui

import androidx.compose.runtime.MutableState
import java.time.LocalDate

private class SetMealPickerDateAction(
    private val date: LocalDate,
    private val mealPickerDateState: MutableState<LocalDate>
) : () -> Unit {
    override fun invoke() {
        mealPickerDateState.value = date
    }
}
