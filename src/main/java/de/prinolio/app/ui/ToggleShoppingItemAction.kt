/*
 * Forwards a toggle of the shopping item with the given id to the repository.
 */
package de.prinolio.app.ui

import de.minotra.prinolio.data.AppRepository

suspend fun toggleShoppingItemAction(repository: AppRepository, id: Long) {
    repository.toggleShoppingItem(id)
}
