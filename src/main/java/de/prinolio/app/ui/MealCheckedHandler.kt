package de.prinolio.app.ui

import androidx.compose.runtime.MutableState
import de.minotra.prinolio.data.Meal

// Toggles the meal's id in the selection, based on the checked state it was created with.
internal class MealCheckedHandler(private val checked: Boolean, private val meal: Meal, private val selectedMealIds: MutableState<Set<Long>>) :
    (Boolean) -> Unit {

    /**
     * The value passed in is not read; the captured checked flag decides removal or addition, so
     * each new set differs from the old.
     */
    override fun invoke(newChecked: Boolean) {
        selectedMealIds.value = if (checked) selectedMealIds.value - meal.id else selectedMealIds.value + meal.id
    }
}
