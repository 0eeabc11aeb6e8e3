package de.prinolio.app.ui

import de.prinolio.app.data.AppRepository
import de.prinolio.app.data.ShoppingItem

suspend fun updateShoppingItemAction(repository: AppRepository, item: ShoppingItem) {
    // Passes the item to the repository unchanged; no validation happens here.
    repository.updateShoppingItem(item)
}
