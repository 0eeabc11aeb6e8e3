package de.prinolio.app.ui

import de.prinolio.app.data.AppRepository
import de.prinolio.app.data.Meal

/**
 * Uses the repository overload that takes only the meal, without ingredients.
 */
suspend fun addMealIngredientsDefault(repository: AppRepository, meal: Meal) {
    repository.addMealIngredients(meal)
}
