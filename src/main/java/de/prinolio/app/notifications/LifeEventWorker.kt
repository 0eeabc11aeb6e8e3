/*
 * Posts a birthday notification and, at age 18, an adult-unlock notification, each only once. A
 * run ends early when onboarding, notifications, birth date or age is missing, and shown flags are
 * stored in private shared preferences.
 */
package de.prinolio.app.notifications

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import de.minotra.prinolio.data.AppRepository
import de.minotra.prinolio.data.ageYears
import de.minotra.prinolio.data.birthDateOrNull
import de.minotra.prinolio.data.isBirthday
import java.time.LocalDate
import kotlinx.coroutines.flow.first

class LifeEventWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        val state = AppRepository(applicationContext).state.first()
        if (!state.profile.onboardingComplete || !state.profile.notificationsEnabled) return Result.success()

        val birthDate = state.profile.birthDateOrNull() ?: return Result.success()
        val today = LocalDate.now()
        val age = state.profile.ageYears(today) ?: return Result.success()
        val prefs = applicationContext.getSharedPreferences("teen_life_events", Context.MODE_PRIVATE)
        // The key includes the year, so a birthday notifies again each year but only once within
        // that year.
        val birthdayShownKey = "birthday_${birthDate}_${today.year}"
        val adultShownKey = "adult_unlock_${birthDate}"

        if (state.profile.isBirthday(today) && !prefs.getBoolean(birthdayShownKey, false)) {
            val shown = NotificationHelper.showBirthday(applicationContext, state, age)
            // Flags are stored only when the helper reports the notification was shown, so a
            // failed post is tried again on the next run.
            if (shown) {
                prefs.edit().putBoolean(birthdayShownKey, true).apply()
                // An 18th-birthday notification also sets the adult flag, so the separate notice
                // below is skipped.
                if (age == 18) prefs.edit().putBoolean(adultShownKey, true).apply()
            }
        }

        val eighteenYearsAt = birthDate.plusYears(18)
        if (age == 18 && !today.isBefore(eighteenYearsAt) && !prefs.getBoolean(adultShownKey, false)) {
            val shown = NotificationHelper.showAdultUnlocked(applicationContext, state)
            if (shown) prefs.edit().putBoolean(adultShownKey, true).apply()
        }

        return Result.success()
    }
}
