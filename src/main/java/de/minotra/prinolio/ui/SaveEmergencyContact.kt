/*
 * Stores the given emergency contact by handing it unchanged to the repository, suspending until
 * that call returns.
 */
package de.minotra.prinolio.ui

import de.minotra.prinolio.data.AppRepository
import de.minotra.prinolio.data.EmergencyContact

suspend fun saveEmergencyContact(repository: AppRepository, contact: EmergencyContact) {
    repository.saveEmergencyContact(contact)
}
