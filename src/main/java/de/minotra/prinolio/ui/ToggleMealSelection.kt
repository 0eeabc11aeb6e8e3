/*
 * Click handler that flips a meal's membership in the shared selected-id set, deciding by the
 * checked flag captured when it was built.
 */
package de.minotra.prinolio.ui

import androidx.compose.runtime.MutableState
import de.minotra.prinolio.data.Meal

internal class ToggleMealSelection(
    private val checked: Boolean,
    private val meal: Meal,
    private val selectedMealIds: MutableState<Set<Long>>
) : () -> Unit {
    override fun invoke() {
        selectedMealIds.value =
            if (checked) selectedMealIds.value - meal.id else selectedMealIds.value + meal.id
    }
}
