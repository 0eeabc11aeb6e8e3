/*
 * Asks the repository to clear the checked shopping items, with no logic of its own.
 */
package de.minotra.prinolio.ui

import de.minotra.prinolio.data.AppRepository

suspend fun clearCheckedShopping(repository: AppRepository) {
    repository.clearCheckedShopping()
}
