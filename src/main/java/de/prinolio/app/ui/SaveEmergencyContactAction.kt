package de.prinolio.app.ui

import de.prinolio.app.data.AppRepository
import de.prinolio.app.data.EmergencyContact

suspend fun saveEmergencyContactAction(repository: AppRepository, contact: EmergencyContact) {
    // The contact is forwarded unchanged; this action checks no fields.
    repository.saveEmergencyContact(contact)
}
