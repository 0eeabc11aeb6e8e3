/*
 * Passes the apartment info unchanged to the repository's update and suspends until that call
 * returns.
 */
package de.prinolio.app.ui

import de.minotra.prinolio.data.ApartmentInfo
import de.minotra.prinolio.data.AppRepository

suspend fun updateApartment(repository: AppRepository, info: ApartmentInfo) {
    repository.updateApartment(info)
}
