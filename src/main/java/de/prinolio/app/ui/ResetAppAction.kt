/*
 * Passes the app reset request straight to the repository's resetApp.
 */
package de.prinolio.app.ui

import de.minotra.prinolio.data.AppRepository

suspend fun resetAppAction(repository: AppRepository) {
    repository.resetApp()
}
