package de.prinolio.app.ui

import de.prinolio.app.data.AppRepository

/**
 * Passes id through unchanged; no validation happens at this layer.
 */
suspend fun toggleTask(repository: AppRepository, id: Long) {
    repository.toggleTask(id)
}
