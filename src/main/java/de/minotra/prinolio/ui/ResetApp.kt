/*
 * Asks the repository to reset the app; this wrapper adds no checks of its own.
 */
package de.minotra.prinolio.ui

import de.minotra.prinolio.data.AppRepository

suspend fun resetApp(repository: AppRepository) {
    repository.resetApp()
}
