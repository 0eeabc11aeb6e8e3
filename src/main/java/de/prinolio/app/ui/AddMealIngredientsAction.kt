/*
 * Wraps a meal and a callback so that invoking it passes that meal on.
 */
package de.prinolio.app.ui

import de.minotra.prinolio.data.Meal

private class AddMealIngredientsAction(
    private val onAddMealIngredients: (Meal) -> Unit,
    private val meal: Meal
) : () -> Unit {
    override fun invoke() = onAddMealIngredients(meal)
}
