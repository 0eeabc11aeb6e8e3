/*
 * Suspending wrapper that forwards a date and a nullable meal id, null included, to the
 * repository.
 */
package de.prinolio.app.ui

import de.minotra.prinolio.data.AppRepository
import java.time.LocalDate

suspend fun setMealForDate(repository: AppRepository, date: LocalDate, mealId: Long?) {
    repository.setMealForDate(date, mealId)
}
