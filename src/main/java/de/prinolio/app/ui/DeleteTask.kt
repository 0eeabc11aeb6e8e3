/*
 * Suspending wrapper that forwards a task id to the repository's delete call as is.
 */
package de.prinolio.app.ui

import de.minotra.prinolio.data.AppRepository

suspend fun deleteTask(repository: AppRepository, id: Long) {
    repository.deleteTask(id)
}
