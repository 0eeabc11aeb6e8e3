package de.prinolio.app.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Maps the stored preferences into the decoded app state.
 */
fun AppRepository.snapshotDecoded(): Flow<PrinoLioState> = dataStore.data.map { prefs ->
    decode(prefs[stateKey])
}
