/*
 * Maps each preferences snapshot from upstream to a decoded PrinoLioState, one state per snapshot.
 */
package de.minotra.prinolio.data

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AppRepositoryStateFlow(
    private val upstream: Flow<Preferences>,
    private val repository: AppRepository
) : Flow<PrinoLioState> {
    override suspend fun collect(collector: FlowCollector<PrinoLioState>) {
        // Every collect subscribes upstream anew, so decoding runs separately per collector.
        upstream.collect(AppRepositoryStateCollector(collector, repository))
    }
}
