/*
 * Deletes the shopping item with the given id by passing it straight to the repository.
 */
package de.minotra.prinolio.ui

import de.minotra.prinolio.data.AppRepository

suspend fun deleteShoppingItem(repository: AppRepository, id: Long) {
    repository.deleteShoppingItem(id)
}
