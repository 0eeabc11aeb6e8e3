/*
 * Background job that reads the current app state once. It shows the daily summary notification
 * only when notifications are enabled and onboarding is complete.
 */
package de.minotra.prinolio.notifications

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import de.minotra.prinolio.data.AppRepository

import kotlinx.coroutines.flow.first

class DailyReminderWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {
    override suspend fun doWork(): Result {
        val state = AppRepository(applicationContext).state.first()
        if (state.profile.notificationsEnabled && state.profile.onboardingComplete) {
            NotificationHelper.showDailySummary(applicationContext, state)
        }
        // Success is returned even when nothing is shown, so a skipped run is not treated as a
        // failure.
        return Result.success()
    }
}
