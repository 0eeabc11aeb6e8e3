/*
 * Passes the chosen avatar mode on to the repository.
 */
package de.minotra.prinolio.ui

import de.minotra.prinolio.data.AppRepository
import de.minotra.prinolio.data.AvatarMode

suspend fun setAvatarMode(repository: AppRepository, mode: AvatarMode) {
    repository.setAvatarMode(mode)
}
