/*
 * Suspending wrapper that forwards the id to the repository's deleteTask and returns its result.
 */
package de.minotra.prinolio.ui

import de.minotra.prinolio.data.AppRepository

internal suspend fun deleteTask(repository: AppRepository, id: Long) = repository.deleteTask(id)
