/*
 * Clears the checked shopping items by delegating to the repository.
 */
package de.prinolio.app.ui

import de.minotra.prinolio.data.AppRepository

suspend fun clearCheckedShoppingAction(repository: AppRepository) {
    repository.clearCheckedShopping()
}
