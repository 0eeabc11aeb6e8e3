package de.minotra.prinolio.notifications

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

object TaskReminderScheduler {
    private const val WORK_NAME = "teen_life_task_reminders"

    fun schedule(context: Context) {
        // Runs hourly because the worker sends the tasks whose reminderHour has come and that
        // were not yet reminded that day.
        val request = PeriodicWorkRequestBuilder<TaskReminderWorker>(1, TimeUnit.HOURS).build()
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
