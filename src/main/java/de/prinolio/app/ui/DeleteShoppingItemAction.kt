/*
 * Deletes the shopping item with the given id through the repository.
 */
package de.prinolio.app.ui

import de.minotra.prinolio.data.AppRepository

suspend fun deleteShoppingItemAction(repository: AppRepository, id: Long) {
    repository.deleteShoppingItem(id)
}
