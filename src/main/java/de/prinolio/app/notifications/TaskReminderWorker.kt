/*
 * On each hourly pass, reads the repository state once and reminds every task that is due and not
 * done today and whose reminder hour has been reached. A key recorded in the repository prevents a
 * second reminder for the same day and hour.
 */
package de.prinolio.app.notifications

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import de.minotra.prinolio.data.AppRepository
import de.minotra.prinolio.data.isDone
import de.minotra.prinolio.data.isDueOn

import java.time.LocalDate
import java.time.LocalDateTime

import kotlinx.coroutines.flow.first

class TaskReminderWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {
    override suspend fun doWork(): Result {
        val repository = AppRepository(applicationContext)
        val state = repository.state.first()
        // Returning success while reminders are off or onboarding is unfinished leaves the
        // periodic job enqueued, so it resumes once both flags are set.
        if (!state.profile.notificationsEnabled || !state.profile.onboardingComplete) return Result.success()

        val now = LocalDateTime.now()
        val today = LocalDate.now()
        val dueTasks = state.tasks.filter { task ->
            val hour = task.reminderHour
            // Tasks whose reminder hour has come qualify, also when no run fell in that hour.
            hour != null &&
                hour <= now.hour &&
                task.isDueOn(today) &&
                !task.isDone(today)
        }

        // One reminder per task, day and reminder hour.
        dueTasks.forEach { task ->
            val key = "$today:${task.id}:${task.reminderHour}"
            // For task id 7 with reminder hour 9, the key is today's ISO date followed by ":7:9",
            // so the same task can be reminded again on a later day.
            if (!repository.hasReminderBeenSent(state, key)) {
                NotificationHelper.showTaskReminder(applicationContext, state, task)
                // The key is recorded once showTaskReminder returns, whether or not allowed let it
                // post, so that key is not tried again.
                repository.markReminderSent(key)
            }
        }
        return Result.success()
    }
}
