/*
 * Background job that reads the app state once and posts the daily summary notification only when
 * notifications are enabled and onboarding is finished.
 */
package de.prinolio.app.notifications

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
        // Returns success even when nothing was posted, so the job is not retried.
        return Result.success()
    }
}
