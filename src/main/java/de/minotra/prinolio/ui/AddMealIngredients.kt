/*
 * Suspending wrapper that hands a meal and its ingredient strings unchanged to the repository's
 * addMealIngredients.
 */
package de.minotra.prinolio.ui

import de.minotra.prinolio.data.AppRepository
import de.minotra.prinolio.data.Meal

internal suspend fun addMealIngredients(repository: AppRepository, meal: Meal, ingredients: List<String>) =
    repository.addMealIngredients(meal, ingredients)
