/*
 * Schedules a daily WorkManager job for DailyReminderWorker at a chosen local time. It delays the
 * first run until that time and then repeats every 24 hours under one unique name, which cancel
 * removes.
 */
package de.minotra.prinolio.notifications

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
        // A time that has already passed, or equals now, moves to tomorrow. For example, at 20:30
        // with hour 19, the first run is tomorrow at 19:00, 22.5 hours away.
        if (!next.isAfter(now)) next = next.plusDays(1)
        val delay = Duration.between(now, next).toMillis().coerceAtLeast(0)

        val request = PeriodicWorkRequestBuilder<DailyReminderWorker>(24, TimeUnit.HOURS)
            .setInitialDelay(delay, TimeUnit.MILLISECONDS)
            .addTag(WORK_NAME)
            .build()

        // CANCEL_AND_REENQUEUE keeps a single unique work and replaces its schedule with the new
        // request's, instead of adding a second daily reminder.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            WORK_NAME,
            ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE,
            request
        )
    }

    /**
     * This removes only the daily reminder; task reminders use a separate unique name.
     */
    fun cancel(context: Context) {
        WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME)
    }
}
