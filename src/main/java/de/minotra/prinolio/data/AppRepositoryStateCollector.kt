package de.minotra.prinolio.data

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

// Decodes the stored state entry of each preferences snapshot and passes it downstream.
internal class AppRepositoryStateCollector(
    private val downstream: FlowCollector<PrinoLioState>,
    private val repository: AppRepository
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The lookup yields null when no state entry is stored yet, and decode receives that null
        // unchanged.
        downstream.emit(repository.decode(value[repository.stateKey]))
    }
}
