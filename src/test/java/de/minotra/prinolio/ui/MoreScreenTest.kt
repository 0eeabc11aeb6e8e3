package de.minotra.prinolio.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import de.minotra.prinolio.FreshStore
import de.minotra.prinolio.MainActivity
import de.minotra.prinolio.data.AppRepository
import de.minotra.prinolio.data.AvatarMode
import de.minotra.prinolio.data.ThemeMode
import java.io.File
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
    private fun type(label: String, text: String) =
        rule.onNodeWithText(label, substring = true).performScrollTo().performTextReplacement(text)

    @Test fun profileThemeNotificationsAndReset() {
        rule.openFromMore(null)
        type("Name", "Sam")
        type("Geburtsdatum", "5.3.2007")
        tap("Profil speichern")
        rule.waitUntil(5_000) { state().profile.name == "Sam" }
        assertEquals("2007-03-05", state().profile.birthDate)
        rule.onNodeWithText("05.03.2007").assertExists()
        tap("Dunkel")
        rule.waitUntil(5_000) { state().profile.themeMode == ThemeMode.DARK }
        rule.onNode(hasText("Dunkel") and isSelected()).assertExists()
        type("Erinnerung", "7:05")
        tap("Uhrzeit speichern")
        rule.waitUntil(5_000) { state().profile.reminderHour == 7 }
        assertEquals(5, state().profile.reminderMinute)
        tap("Benachrichtigungen")
        rule.waitUntil(5_000) { !state().profile.notificationsEnabled }
        rule.onNodeWithText("Uhrzeit speichern").assertIsNotEnabled()
        tap("App zurücksetzen")
        rule.onNodeWithText("Zurücksetzen").performClick()
        rule.waitUntil(5_000) { !state().profile.onboardingComplete }
        rule.onNodeWithText("Willkommen", substring = true).assertIsDisplayed()
    }

    @Test fun unparseableDateAndTimeAreNotSaved() {
        rule.openFromMore(null)
        type("Name", "Sam")
        type("Geburtsdatum", "31.02.2007")
        tap("Profil speichern")
        type("Erinnerung", "25:00")
        tap("Uhrzeit speichern")
        rule.waitForIdle()
        runBlocking { store.repository.markReminderSent("after") } // queued behind any save from the taps
        assertEquals("Alex", state().profile.name)
        assertEquals(17, state().profile.reminderHour)
    }

    @Test fun pickTurnAndRemovePicture() {
        val picked = File(store.context.cacheDir, "pick.png")
        picked.outputStream().use { Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        rule.openFromMore(null)
        tap("Bild wählen")
        val shadow = shadowOf(rule.activity)
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        rule.waitUntil(5_000) { state().profile.avatarMode == AvatarMode.CUSTOM }
        rule.onNodeWithContentDescription("Profilbild").assertExists()
        fun savedSize() = AppRepository.customAvatarFile(store.context).inputStream().use { BitmapFactory.decodeStream(it) }.let { it.width to it.height }
        assertEquals(4 to 2, savedSize())
        val version = state().profile.avatarVersion
        tap("Um 90° drehen")
        rule.waitUntil(5_000) { state().profile.avatarVersion != version }
        assertEquals(2 to 4, savedSize())
        tap("Kein Bild")
        rule.waitUntil(5_000) { state().profile.avatarMode == AvatarMode.NONE }
        rule.onNodeWithContentDescription("Profilbild").assertDoesNotExist()
        rule.onNodeWithText("A").assertExists() // the placeholder with the first letter
    }
}
