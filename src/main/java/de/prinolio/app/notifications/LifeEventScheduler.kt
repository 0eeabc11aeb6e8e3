/*
 * Registers one named 24-hour periodic job that runs LifeEventWorker, with its first run aligned
 * to the next 9:00 local time; the same name lets it be cancelled.
 */
package de.prinolio.app.notifications

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import java.time.Duration
import java.time.ZonedDateTime
import java.util.concurrent.TimeUnit

object LifeEventScheduler {
    private const val WORK_NAME = "teen_life_birthdays_and_age_unlock"

    fun schedule(context: Context) {
        val now = ZonedDateTime.now()
        val target = now.withHour(9).withMinute(0).withSecond(0).withNano(0)
        // Before 9:00, today's 9:00 is used; at or after 9:00 (e.g. at 9:30), tomorrow's 9:00 is
        // used.
        val nextRun = if (target.isAfter(now)) target else target.plusDays(1)
        val initialDelay = Duration.between(now, nextRun).toMillis().coerceAtLeast(0)

        val request = PeriodicWorkRequestBuilder<LifeEventWorker>(24, TimeUnit.HOURS)
            .setInitialDelay(initialDelay, TimeUnit.MILLISECONDS)
            .build()

        // With UPDATE, an existing job under this name gets the new request instead of a second
        // job being added.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            WORK_NAME,
            ExistingPeriodicWorkPolicy.UPDATE,
            request
        )
    }

    fun cancel(context: Context) {
        WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME)
    }
}
