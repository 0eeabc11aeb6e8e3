/*
 * Suspending wrapper that forwards one shopping item string to the repository unchanged.
 */
package de.prinolio.app.ui

import de.minotra.prinolio.data.AppRepository

suspend fun addShoppingItem(repository: AppRepository, item: String) {
    repository.addShoppingItem(item)
}
