/*
 * Gives every Context the same preferences DataStore, kept in one file named teen_life.
 */
package de.prinolio.app.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

internal val Context.prinoLioDataStore: DataStore<Preferences> by preferencesDataStore(name = "teen_life")
