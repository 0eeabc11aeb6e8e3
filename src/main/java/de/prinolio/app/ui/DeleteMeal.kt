/*
 * Suspending wrapper that forwards a meal id to the repository's delete call as is.
 */
package de.prinolio.app.ui

import de.minotra.prinolio.data.AppRepository

suspend fun deleteMeal(repository: AppRepository, id: Long) {
    repository.deleteMeal(id)
}
