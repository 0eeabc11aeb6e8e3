/*
 * Checks a first start against an empty store. The onboarding screen appears, three notification
 * channels exist, and only the birthday work is queued while onboarding is open. After onboarding
 * ends, the daily and task reminder works are queued and the Heute tab is selected. FreshStore has
 * order 0, so the store is cleared before the activity rule launches the app.
 */
package de.minotra.prinolio

import android.app.NotificationManager
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkInfo
import androidx.work.WorkManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@OptIn(ExperimentalTestApi::class)
@RunWith(AndroidJUnit4::class)
class StartTest {
    @get:Rule(order = 0)
    val store = FreshStore()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Blocks on WorkManager's future and keeps only ENQUEUED entries, so finished or cancelled
     * runs under the same unique name are not counted.
     */
    private fun uniqueWork(name: String) =
        WorkManager.getInstance(store.context).getWorkInfosForUniqueWork(name).get()
            .filter { it.state == WorkInfo.State.ENQUEUED }

    @Test
    fun freshStartOpensOnboardingThenTodayWithRemindersScheduled() {
        rule.waitUntilAtLeastOneExists(hasText("Willkommen", substring = true), 5_000)
        val channels = store.context.getSystemService(NotificationManager::class.java)!!.notificationChannels
        assertEquals(setOf("daily_life_reminders", "task_reminders", "life_events"), channels.map { it.id }.toSet())
        assertEquals(1, uniqueWork("teen_life_birthdays_and_age_unlock").size)
        assertEquals(0, uniqueWork("teen_life_daily_reminder").size)

        // Onboarding is finished through the repository, not the UI, so only the store changes and
        // the app must pick the change up by itself.
        runBlocking { store.repository.finishOnboarding("Alex") }
        // The stored change reaches the app on the main thread, which waitForIdle lets run;
        // WorkManager then enqueues each work asynchronously, so both are waited for.
        rule.waitUntil(5_000) { rule.waitForIdle(); uniqueWork("teen_life_daily_reminder").size == 1 && uniqueWork("teen_life_task_reminders").size == 1 }
        rule.onNode(hasText("Heute") and isSelected()).assertExists()
    }
}
