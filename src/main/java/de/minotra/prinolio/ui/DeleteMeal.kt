/*
 * Suspending wrapper that forwards the id to the repository's deleteMeal and returns its result.
 */
package de.minotra.prinolio.ui

import de.minotra.prinolio.data.AppRepository

internal suspend fun deleteMeal(repository: AppRepository, id: Long) = repository.deleteMeal(id)
