/*
 * Updates a shopping item by passing it unchanged to the repository.
 */
package de.prinolio.app.ui

import de.minotra.prinolio.data.AppRepository
import de.minotra.prinolio.data.ShoppingItem

suspend fun updateShoppingItemAction(repository: AppRepository, item: ShoppingItem) {
    repository.updateShoppingItem(item)
}
