/*
 * Enqueues LifeEventWorker as one named daily job whose first run falls at the next 9:00 local
 * time, and cancels that job by the same name.
 */
package de.minotra.prinolio.notifications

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
        // First run at the next 9:00, then once a day
        val now = ZonedDateTime.now()
        var firstRun = now.withHour(9).withMinute(0).withSecond(0).withNano(0)
        // If 9:00 today is now or already past, the first run moves to tomorrow; at 10:30 this
        // gives a delay of 22.5 hours.
        if (!firstRun.isAfter(now)) firstRun = firstRun.plusDays(1)
        val delay = Duration.between(now, firstRun).toMillis().coerceAtLeast(0L)

        val request = PeriodicWorkRequestBuilder<LifeEventWorker>(24, TimeUnit.HOURS)
            .setInitialDelay(delay, TimeUnit.MILLISECONDS)
            .build()

        // Reusing WORK_NAME with UPDATE means repeated calls update the one job instead of
        // enqueueing another.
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
