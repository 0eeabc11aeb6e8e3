package de.minotra.prinolio.notifications

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import de.minotra.prinolio.data.AppRepository
import de.minotra.prinolio.data.isDone
import de.minotra.prinolio.data.isDueOn
import kotlinx.coroutines.flow.first
import java.time.LocalDate
import java.time.LocalDateTime

class TaskReminderWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {
    override suspend fun doWork(): Result {
        val repository = AppRepository(applicationContext)
        val state = repository.state.first()
        // Returns success so WorkManager does not retry while reminders are off or onboarding is
        // unfinished.
        if (!state.profile.notificationsEnabled || !state.profile.onboardingComplete) return Result.success()

        val now = LocalDateTime.now()
        val today = LocalDate.now()
        state.tasks
            // A reminder hour that has passed counts too, as an hourly run may skip a clock hour.
            .filter { it.reminderHour != null && it.reminderHour <= now.hour && it.isDueOn(today) && !it.isDone(today) }
            .forEach { task ->
                // One reminder per task, day and reminder hour
                val key = "$today:${task.id}:${task.reminderHour}"
                if (!repository.hasReminderBeenSent(state, key)) {
                    NotificationHelper.showTaskReminder(applicationContext, state, task)
                    // The key is marked even when showTaskReminder returned early without
                    // permission, so later runs that day do not retry it.
                    repository.markReminderSent(key)
                }
            }
        return Result.success()
    }
}
