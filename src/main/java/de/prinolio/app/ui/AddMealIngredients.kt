/*
 * Suspending wrapper, callable only from a coroutine, that hands a meal and its ingredient names
 * straight to the repository.
 */
package de.prinolio.app.ui

import de.minotra.prinolio.data.AppRepository
import de.minotra.prinolio.data.Meal

suspend fun addMealIngredients(repository: AppRepository, meal: Meal, ingredients: List<String>) {
    repository.addMealIngredients(meal, ingredients)
}
