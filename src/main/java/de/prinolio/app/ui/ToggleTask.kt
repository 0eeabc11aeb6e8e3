package de.prinolio.app.ui

import de.minotra.prinolio.data.AppRepository

/**
 * Takes an id rather than a task, so no current state is sent.
 * Passes id through unchanged; no validation happens at this layer.
 */
suspend fun toggleTask(repository: AppRepository, id: Long) {
    repository.toggleTask(id)
}
