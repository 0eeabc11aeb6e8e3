package de.prinolio.app.ui

import de.prinolio.app.data.AppRepository
import de.prinolio.app.data.AvatarMode

/**
 * Suspends until the repository call returns; call from a coroutine.
 */
suspend fun setAvatarMode(repository: AppRepository, mode: AvatarMode) {
    repository.setAvatarMode(mode)
}
