package de.prinolio.app.ui

import de.minotra.prinolio.data.PrinoLioState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Lets a collector of PrinoLioState collect a flow typed by T.
 */
class MappedStateCollector<T>(
    private val downstream: FlowCollector<PrinoLioState>,
) : FlowCollector<T> {
    /**
     * Every value must be a PrinoLioState; null or other types throw here.
     */
    override suspend fun emit(value: T) {
        downstream.emit(value as PrinoLioState)
    }
}
