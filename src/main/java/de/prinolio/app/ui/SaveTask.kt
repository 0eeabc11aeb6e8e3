/*
 * Suspending wrapper that passes a task to the repository's save call unchanged.
 */
package de.prinolio.app.ui

import de.minotra.prinolio.data.AppRepository
import de.minotra.prinolio.data.LifeTask

suspend fun saveTask(repository: AppRepository, task: LifeTask) {
    repository.saveTask(task)
}
