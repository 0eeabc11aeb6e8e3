package de.prinolio.app.ui

import de.prinolio.app.data.ApartmentInfo
import de.prinolio.app.data.AppRepository

/**
 * Passes info through unchanged; no validation happens at this layer.
 */
suspend fun updateApartment(repository: AppRepository, info: ApartmentInfo) {
    repository.updateApartment(info)
}
