/*
 * Deletes the emergency contact with the given id through the repository.
 */
package de.minotra.prinolio.ui

import de.minotra.prinolio.data.AppRepository

suspend fun deleteEmergencyContact(repository: AppRepository, id: Long) {
    repository.deleteEmergencyContact(id)
}
