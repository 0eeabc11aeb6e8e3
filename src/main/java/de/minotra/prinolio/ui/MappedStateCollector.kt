package de.minotra.prinolio.ui

import de.minotra.prinolio.data.PrinoLioState

import kotlinx.coroutines.flow.FlowCollector

class MappedStateCollector<T>(
    private val collector: FlowCollector<PrinoLioState>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Every emitted value must be a PrinoLioState; anything else throws ClassCastException
        // here.
        collector.emit(value as PrinoLioState)
    }
}
