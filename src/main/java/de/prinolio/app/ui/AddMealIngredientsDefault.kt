/*
 * Suspending wrapper that calls the repository's ingredient method with only the meal and no
 * ingredient list.
 */
package de.prinolio.app.ui

import de.minotra.prinolio.data.AppRepository
import de.minotra.prinolio.data.Meal

suspend fun addMealIngredientsDefault(repository: AppRepository, meal: Meal) {
    repository.addMealIngredients(meal)
}
