/*
 * Suspending wrapper that passes the meal unchanged to the repository's saveMeal and returns its
 * result.
 */
package de.minotra.prinolio.ui

import de.minotra.prinolio.data.AppRepository
import de.minotra.prinolio.data.Meal

internal suspend fun saveMeal(repository: AppRepository, meal: Meal) = repository.saveMeal(meal)
