/*
 * Hands updated apartment details to the repository and suspends until that call returns.
 */
package de.minotra.prinolio.ui

import de.minotra.prinolio.data.ApartmentInfo
import de.minotra.prinolio.data.AppRepository

suspend fun updateApartment(repository: AppRepository, info: ApartmentInfo) {
    repository.updateApartment(info)
}
