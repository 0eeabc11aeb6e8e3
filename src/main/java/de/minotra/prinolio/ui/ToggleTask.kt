package de.minotra.prinolio.ui

import de.minotra.prinolio.data.AppRepository

/**
 * Toggles by id only; no task state is read or checked here.
 * Only the id is passed, so the caller never supplies the new state.
 */
suspend fun toggleTask(repository: AppRepository, id: Long) {
    repository.toggleTask(id)
}
