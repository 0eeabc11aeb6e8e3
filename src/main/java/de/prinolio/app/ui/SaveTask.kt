package de.prinolio.app.ui

import de.prinolio.app.data.AppRepository
import de.prinolio.app.data.LifeTask

/**
 * Suspends until the repository save returns, so call from a coroutine.
 */
suspend fun saveTask(repository: AppRepository, task: LifeTask) {
    repository.saveTask(task)
}
