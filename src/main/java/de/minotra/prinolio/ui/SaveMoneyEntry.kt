/*
 * Saves the given money entry through the repository, suspending until that call finishes; no
 * validation happens here.
 */
package de.minotra.prinolio.ui

import de.minotra.prinolio.data.AppRepository
import de.minotra.prinolio.data.MoneyEntry

suspend fun saveMoneyEntry(repository: AppRepository, entry: MoneyEntry) {
    repository.saveMoneyEntry(entry)
}
