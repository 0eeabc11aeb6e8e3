package de.prinolio.app.ui

import de.prinolio.app.data.AppRepository

/**
 * Takes an id rather than a task, so no current state is sent.
 */
suspend fun toggleTask(repository: AppRepository, id: Long) {
    repository.toggleTask(id)
}
