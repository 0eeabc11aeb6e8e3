/*
 * Enqueues TaskReminderWorker about hourly under one unique name, with no initial delay. The
 * UPDATE policy keeps a single job when schedule is called again, and cancel removes it.
 */
package de.prinolio.app.notifications

import android.content.Context

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager

import java.util.concurrent.TimeUnit

object TaskReminderScheduler {
    private const val WORK_NAME = "teen_life_task_reminders"

    fun schedule(context: Context) {
        val request = PeriodicWorkRequestBuilder<TaskReminderWorker>(1, TimeUnit.HOURS)
            .build()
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
