/*
 * Schedules a daily periodic WorkManager job for DailyReminderWorker. Its first run is delayed to
 * the next occurrence of the given hour and minute. Cancel removes the job by the same unique
 * name.
 */
package de.prinolio.app.notifications

import android.content.Context

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager

import java.time.Duration
import java.time.ZonedDateTime
import java.util.concurrent.TimeUnit

object ReminderScheduler {
    private const val WORK_NAME = "teen_life_daily_reminder"

    fun schedule(context: Context, hour: Int, minute: Int) {
        val now = ZonedDateTime.now()
        var next = now
            .withHour(hour.coerceIn(0, 23))
            .withMinute(minute.coerceIn(0, 59))
            .withSecond(0)
            .withNano(0)

        // A time already reached today moves to tomorrow. For example, at 20:15 with hour 8 the
        // target becomes 08:00 the next day, an initial delay of 11 h 45 min.
        if (!next.isAfter(now)) next = next.plusDays(1)

        val delayMillis = Duration.between(now, next).toMillis().coerceAtLeast(0)
        val request = PeriodicWorkRequestBuilder<DailyReminderWorker>(24, TimeUnit.HOURS)
            .setInitialDelay(delayMillis, TimeUnit.MILLISECONDS)
            .addTag(WORK_NAME)
            .build()

        // UPDATE keeps one job under WORK_NAME, so rescheduling with a new time changes that job
        // instead of adding a second one.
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
