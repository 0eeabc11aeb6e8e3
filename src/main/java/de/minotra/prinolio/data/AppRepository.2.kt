package de.minotra.prinolio.data

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

/**
 * The property delegate keeps a single DataStore for the "teen_life" file per process, so all
 * callers share one instance.
 */
internal val Context.prinoLioDataStore by preferencesDataStore(name = "teen_life")
