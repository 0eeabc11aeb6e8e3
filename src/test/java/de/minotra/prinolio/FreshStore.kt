package de.minotra.prinolio

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import de.minotra.prinolio.data.AppRepository
import de.minotra.prinolio.data.prinoLioDataStore
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource

/**
 * Empties the app's store before a test (the DataStore outlives one test in Robolectric's
 * sandbox), then lets the test fill it through the repository. Put it before the compose rule.
 */
class FreshStore(private val setup: suspend (AppRepository) -> Unit = {}) : ExternalResource() {
    val context: Context get() = ApplicationProvider.getApplicationContext()
    val repository by lazy { AppRepository(context) }

    override fun before() = runBlocking {
        context.prinoLioDataStore.edit { it.clear() }
        setup(repository)
    }
}
