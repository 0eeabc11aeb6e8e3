/*
 * Suspending wrapper that calls the repository's addMealIngredients with the meal alone, passing
 * no ingredient list.
 */
package de.minotra.prinolio.ui

import de.minotra.prinolio.data.AppRepository
import de.minotra.prinolio.data.Meal

internal suspend fun addMealIngredientsDefault(repository: AppRepository, meal: Meal) = repository.addMealIngredients(meal)
