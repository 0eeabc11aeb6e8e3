/*
 * Passes the id to the repository's shopping-item toggle; this wrapper only delegates.
 */
package de.minotra.prinolio.ui

import de.minotra.prinolio.data.AppRepository

suspend fun toggleShoppingItem(repository: AppRepository, id: Long) {
    repository.toggleShoppingItem(id)
}
