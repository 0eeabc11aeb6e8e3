/*
 * Suspending wrapper that passes a meal to the repository's save call unchanged.
 */
package de.prinolio.app.ui

import de.minotra.prinolio.data.AppRepository
import de.minotra.prinolio.data.Meal

suspend fun saveMeal(repository: AppRepository, meal: Meal) {
    repository.saveMeal(meal)
}
