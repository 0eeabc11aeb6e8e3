/*
 * Deletes the money entry with the given id through the repository.
 */
package de.prinolio.app.ui

import de.minotra.prinolio.data.AppRepository

suspend fun deleteMoneyEntryAction(repository: AppRepository, id: Long) {
    repository.deleteMoneyEntry(id)
}
