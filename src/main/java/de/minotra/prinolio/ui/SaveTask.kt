package de.minotra.prinolio.ui

import de.minotra.prinolio.data.AppRepository
import de.minotra.prinolio.data.LifeTask

/**
 * Must be called from a coroutine; internal, for the task screens of this module.
 */
internal suspend fun saveTask(repository: AppRepository, task: LifeTask) = repository.saveTask(task)
