/*
 * Binds one meal to a callback, so invoking it passes that meal on.
 */
package de.minotra.prinolio.ui

import de.minotra.prinolio.data.Meal

internal class AddMealIngredientsAction(
    private val onAddMealIngredients: (Meal) -> Unit,
    private val meal: Meal
) : () -> Unit {
    override fun invoke() {
        onAddMealIngredients(meal)
    }
}
