/*
 * Suspending wrapper that forwards the given text unchanged to the repository's addShoppingItem.
 */
package de.minotra.prinolio.ui

import de.minotra.prinolio.data.AppRepository

internal suspend fun addShoppingItem(repository: AppRepository, text: String) = repository.addShoppingItem(text)
