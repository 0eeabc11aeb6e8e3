package de.prinolio.app.data

import de.minotra.prinolio.data.AppRepository
import de.minotra.prinolio.data.PrinoLioState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Maps the stored preferences into the decoded app state.
 */
fun AppRepository.snapshotDecoded(): Flow<PrinoLioState> = dataStore.data.map { prefs ->
    decode(prefs[stateKey])
}
