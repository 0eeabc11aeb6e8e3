package de.prinolio.app.ui

import de.prinolio.app.data.AppRepository
import de.prinolio.app.data.MoneyEntry

suspend fun saveMoneyEntryAction(repository: AppRepository, entry: MoneyEntry) {
    // Hands the entry to the repository unchanged; no amount checks here.
    repository.saveMoneyEntry(entry)
}
