/*
 * Daily background job that sends a birthday notification and a one-time adult-unlock notification
 * at age 18. It exits with success when onboarding or notifications are off, or no birth date or
 * age is known. Each notification that is shown is recorded in private SharedPreferences, so later
 * runs stay silent.
 */
package de.minotra.prinolio.notifications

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
        // The year in the key resets the birthday flag every year, while the adult key depends
        // only on the birth date and is set once.
        val birthdayKey = "birthday_${birthDate}_${today.year}"
        val adultKey = "adult_unlock_$birthDate"

        if (state.profile.isBirthday(today) && !prefs.getBoolean(birthdayKey, false)) {
            val shown = NotificationHelper.showBirthday(applicationContext, state, age)
            // Flags are written only when the notification was shown, so a failed attempt is
            // retried on the next run.
            if (shown) {
                prefs.edit().putBoolean(birthdayKey, true).apply()
                // Marking the adult flag here stops the check below from sending a second
                // notification on the 18th birthday itself.
                if (age == 18) {
                    prefs.edit().putBoolean(adultKey, true).apply()
                }
            }
        }

        val eighteenthBirthday = birthDate.plusYears(18)
        // This covers an 18-year-old whose birthday notice was not shown, such as when that day's
        // run was skipped, and still sends the unlock once.
        if (age == 18 && !today.isBefore(eighteenthBirthday) && !prefs.getBoolean(adultKey, false)) {
            val shown = NotificationHelper.showAdultUnlocked(applicationContext, state)
            if (shown) prefs.edit().putBoolean(adultKey, true).apply()
        }

        return Result.success()
    }
}
