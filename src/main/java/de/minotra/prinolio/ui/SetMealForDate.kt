/*
 * Suspending wrapper that forwards the date and nullable meal id to the repository's
 * setMealForDate, null included.
 */
package de.minotra.prinolio.ui

import de.minotra.prinolio.data.AppRepository
import java.time.LocalDate

internal suspend fun setMealForDate(repository: AppRepository, date: LocalDate, mealId: Long?) = repository.setMealForDate(date, mealId)
