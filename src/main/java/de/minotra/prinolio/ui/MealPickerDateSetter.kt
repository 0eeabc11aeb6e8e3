/*
 * Invoking it writes the captured date into the shared Compose state, replacing whatever value it
 * held.
 */
package de.minotra.prinolio.ui

import androidx.compose.runtime.MutableState
import java.time.LocalDate

internal class MealPickerDateSetter(
    private val date: LocalDate,
    private val mealPickerDateState: MutableState<LocalDate?>
) : () -> Unit {
    override fun invoke() {
        mealPickerDateState.value = date
    }
}
