/*
 * Saves the given money entry by passing it straight to the repository.
 */
package de.prinolio.app.ui

import de.minotra.prinolio.data.AppRepository
import de.minotra.prinolio.data.MoneyEntry

suspend fun saveMoneyEntryAction(repository: AppRepository, entry: MoneyEntry) {
    repository.saveMoneyEntry(entry)
}
