/*
 * Forwards the chosen avatar mode unchanged to the repository, so it is callable only from
 * coroutines.
 */
package de.prinolio.app.ui

import de.minotra.prinolio.data.AppRepository
import de.minotra.prinolio.data.AvatarMode

suspend fun setAvatarMode(repository: AppRepository, mode: AvatarMode) {
    repository.setAvatarMode(mode)
}
