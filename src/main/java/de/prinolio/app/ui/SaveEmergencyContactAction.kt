/*
 * Saves the given emergency contact by handing it unchanged to the repository.
 */
package de.prinolio.app.ui

import de.minotra.prinolio.data.AppRepository
import de.minotra.prinolio.data.EmergencyContact

suspend fun saveEmergencyContactAction(repository: AppRepository, contact: EmergencyContact) {
    repository.saveEmergencyContact(contact)
}
