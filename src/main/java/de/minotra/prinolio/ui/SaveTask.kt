package de.minotra.prinolio.ui

import de.minotra.prinolio.data.AppRepository
import de.minotra.prinolio.data.LifeTask

/**
 * Must be called from a coroutine; private, so visible only within this file.
 */
private suspend fun saveTask(repository: AppRepository, task: LifeTask) = repository.saveTask(task)
