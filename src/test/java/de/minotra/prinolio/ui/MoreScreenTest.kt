/*
 * Exercises the settings reached from the More menu: profile fields, theme, daily reminder time,
 * the notifications switch, app reset and the profile picture. Checks compare the repository's
 * current state and, for the reminder, the WorkManager entry under a fixed unique name, whose next
 * run must match the saved clock time. Native graphics mode lets real bitmaps be written and
 * decoded, so the stored picture's size can be measured before and after turning it.
 */
package de.minotra.prinolio.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkInfo
import androidx.work.WorkManager
import de.minotra.prinolio.FreshStore
import de.minotra.prinolio.MainActivity
import de.minotra.prinolio.data.AppRepository
import de.minotra.prinolio.data.AvatarMode
import de.minotra.prinolio.data.ThemeMode
import java.io.File
import java.time.Instant
import java.time.LocalTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MoreScreenTest {
    @get:Rule(order = 0) val store = FreshStore { it.finishOnboarding("Alex") }
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()
    private fun state() = runBlocking { store.repository.state.first() }
    private fun tap(text: String) = rule.onNodeWithText(text).performScrollTo().performClick()
    /**
     * Matches the label as a substring, so a label with extra hint text still matches, and
     * replaces the field's current text rather than appending to it.
     */
    private fun type(label: String, text: String) =
        rule.onNodeWithText(label, substring = true).performScrollTo().performTextReplacement(text)

    /**
     * Only an ENQUEUED entry counts; null means no pending run yet, which the polling below treats
     * as not ready.
     */
    private fun dailyReminder() = WorkManager.getInstance(store.context).getWorkInfosForUniqueWork("teen_life_daily_reminder").get()
        .singleOrNull { it.state == WorkInfo.State.ENQUEUED }

    @Test fun profileThemeNotificationsAndReset() {
        rule.openFromMore(null)
        type("Name", "Sam")
        type("Geburtsdatum", "5.3.2007")
        tap("Profil speichern")
        rule.waitUntilDrawn(hasText("05.03.2007"))
        // The typed 5.3.2007 is stored as 2007-03-05 and drawn back as 05.03.2007.
        assertEquals(listOf("Sam", "2007-03-05"), state().profile.run { listOf(name, birthDate) })
        tap("Dunkel")
        rule.waitUntilDrawn(hasText("Dunkel") and isSelected())
        assertEquals(ThemeMode.DARK, state().profile.themeMode)
        type("Erinnerung", "7:05")
        // Taken before the tap: for work enqueued by this save, nextScheduleTimeMillis minus
        // initialDelayMillis, the enqueue moment, is at or after this instant.
        val saved = System.currentTimeMillis()
        tap("Uhrzeit speichern")
        // The daily work is enqueued anew, so its next run is the next 7:05 (less the millisecond
        // that the delay's rounding may drop), not the onboarding's schedule shifted. waitForIdle
        // lets the main thread take the saved time.
        rule.waitUntil(5_000) { rule.waitForIdle(); dailyReminder()?.run { nextScheduleTimeMillis - initialDelayMillis >= saved } == true }
        // Adding 1 ms turns a next run at 7:04:59.999 into 7:05:00.000 before truncating to
        // minutes, while a run at exactly 7:05:00.000 stays in the same minute.
        val next = Instant.ofEpochMilli(dailyReminder()!!.nextScheduleTimeMillis + 1).atZone(ZoneId.systemDefault())
        assertEquals(LocalTime.of(7, 5), next.toLocalTime().truncatedTo(ChronoUnit.MINUTES))
        assertEquals(listOf(7, 5), state().profile.run { listOf(reminderHour, reminderMinute) })
        tap("Benachrichtigungen")
        // With notifications off the time button is disabled; waiting for that redraw puts the
        // store read after the toggle.
        rule.waitUntilDrawn(hasText("Uhrzeit speichern") and isNotEnabled())
        assertEquals(false, state().profile.notificationsEnabled)
        tap("App zurücksetzen")
        // The reset asks for confirmation; only this second tap is followed by the welcome screen
        // and a cleared onboarding flag.
        rule.onNodeWithText("Zurücksetzen").performClick()
        rule.waitUntilDrawn(hasText("Willkommen", substring = true))
        assertEquals(false, state().profile.onboardingComplete)
    }

    @Test fun unparseableDateAndTimeAreNotSaved() {
        rule.openFromMore(null)
        type("Name", "Sam")
        // 31 February does not exist and 25:00 has no valid hour, so neither save may change the
        // store.
        type("Geburtsdatum", "31.02.2007")
        tap("Profil speichern")
        type("Erinnerung", "25:00")
        tap("Uhrzeit speichern")
        rule.waitForIdle()
        runBlocking { store.repository.markReminderSent("after") } // queued behind any save from the taps
        // Both values are expected to stay as seeded before the screen opened, showing that both
        // saves were refused.
        assertEquals("Alex", state().profile.name)
        assertEquals(17, state().profile.reminderHour)
    }

    @Test fun pickTurnAndRemovePicture() {
        val picked = File(store.context.cacheDir, "pick.png")
        // A 4×2 picture, so a turn by 90° shows up as swapped width and height.
        picked.outputStream().use { Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        rule.openFromMore(null)
        tap("Bild wählen")
        val shadow = shadowOf(rule.activity)
        // Answers the intent the screen started for a result with a URI pointing at the file, as a
        // picker app would.
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        rule.waitUntilDrawn(hasContentDescription("Profilbild"))
        assertEquals(AvatarMode.CUSTOM, state().profile.avatarMode)
        fun savedSize() = AppRepository.customAvatarFile(store.context).inputStream().use { BitmapFactory.decodeStream(it) }.let { it.width to it.height }
        assertEquals(4 to 2, savedSize())
        // The version changes when the stored image changes, so waiting for a new value orders the
        // size check after the turn.
        val version = state().profile.avatarVersion
        tap("Um 90° drehen")
        rule.waitUntil(5_000) { state().profile.avatarVersion != version }
        assertEquals(2 to 4, savedSize())
        tap("Kein Bild")
        rule.waitUntil(5_000) { rule.onAllNodesWithContentDescription("Profilbild").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("A").assertExists() // the placeholder with the first letter
        assertEquals(AvatarMode.NONE, state().profile.avatarMode)
    }
}
