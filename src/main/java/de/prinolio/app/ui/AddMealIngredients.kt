package de.prinolio.app.ui

import de.prinolio.app.data.AppRepository
import de.prinolio.app.data.Meal

/**
 * The caller supplies the list; an empty list is forwarded as is.
 */
suspend fun addMealIngredients(repository: AppRepository, meal: Meal, ingredients: List<String>) {
    repository.addMealIngredients(meal, ingredients)
}
