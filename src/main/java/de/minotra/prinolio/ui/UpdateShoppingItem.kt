/*
 * Hands the edited shopping item unchanged to the repository for updating, suspending until that
 * call returns.
 */
package de.minotra.prinolio.ui

import de.minotra.prinolio.data.AppRepository
import de.minotra.prinolio.data.ShoppingItem

suspend fun updateShoppingItem(repository: AppRepository, item: ShoppingItem) {
    repository.updateShoppingItem(item)
}
