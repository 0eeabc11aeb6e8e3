/*
 * Passes the id unchanged to the repository's emergency contact delete, so it must run in a
 * coroutine.
 */
package de.prinolio.app.ui

import de.minotra.prinolio.data.AppRepository

suspend fun deleteEmergencyContact(repository: AppRepository, id: Long) {
    repository.deleteEmergencyContact(id)
}
