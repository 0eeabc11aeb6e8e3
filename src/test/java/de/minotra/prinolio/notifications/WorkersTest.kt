/*
 * Runs the notification workers directly against a cleared store and reads what they posted from
 * Robolectric's shadow NotificationManager, with the notification permission granted before each
 * test. postedOnce runs a worker, records title and text, clears the posted list and runs the
 * worker again. Each test that uses it therefore also proves the worker does not repeat a
 * notification.
 */
package de.minotra.prinolio.notifications

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import de.minotra.prinolio.FreshStore
import de.minotra.prinolio.data.LifeTask
import de.minotra.prinolio.data.Recurrence
import de.minotra.prinolio.data.openTaskCount
import java.time.LocalDate
import java.time.LocalDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class WorkersTest {
    @get:Rule
    val store = FreshStore()
    private val manager get() = store.context.getSystemService(NotificationManager::class.java)!!
    private val posted get() = shadowOf(manager).allNotifications

    @Before
    fun grant() = shadowOf(store.context as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

    /**
     * The built worker is cast to CoroutineWorker and doWork is called directly, so no WorkManager
     * scheduling or constraints are involved.
     */
    private inline fun <reified W : ListenableWorker> run() = runBlocking {
        (TestListenableWorkerBuilder<W>(store.context).build() as androidx.work.CoroutineWorker).doWork()
    }

    /** Runs the worker twice; the second run must post nothing new. */
    private inline fun <reified W : ListenableWorker> postedOnce(): List<String?> {
        run<W>()
        val first = posted.map { it.extras.getString("android.title") + " / " + it.extras.getString("android.text") }
        // cancelAll empties the shadow's list, so the size check after the second run sees only
        // notifications posted by that run.
        manager.cancelAll()
        run<W>()
        assertEquals(0, posted.size)
        return first
    }

    private fun onboard(birthDate: String = "") = runBlocking { store.repository.finishOnboarding("Alex", birthDate) }

    @Test
    fun dailySummaryOnlyAfterOnboardingCountsOpenTasksAndShopping() {
        run<DailyReminderWorker>()
        assertEquals(0, posted.size)
        onboard()
        runBlocking { store.repository.addShoppingItem("Milch") }
        run<DailyReminderWorker>()
        // The open count is read from the same stored state the worker used, so the expected text
        // fits whichever default tasks are open.
        val open = runBlocking { store.repository.state.first() }.openTaskCount()
        assertEquals("Noch $open Aufgaben offen und 1 Dinge auf der Einkaufsliste.", posted.single().extras.getString("android.text"))
    }

    @Test
    fun taskReminderIsPostedOncePerTaskDayAndHour() {
        onboard()
        // The hour before this one, as when the hourly run skipped it (from 1 o'clock on)
        val hour = (LocalDateTime.now().hour - 1).coerceAtLeast(0)
        runBlocking { store.repository.saveTask(LifeTask(5, "Pflanzen gießen", "Wohnung", Recurrence.DAILY, reminderHour = hour)) }
        // A default task may have a reminder at this hour too, so only task 5's reminder is checked.
        assertTrue("Hey Alex / Pflanzen gießen steht heute noch an. Danach ist wieder ein Punkt weniger im Kopf." in postedOnce<TaskReminderWorker>())
        // A sent reminder is expected to be recorded in the reminder log as date:taskId:hour.
        assertTrue("${LocalDate.now()}:5:$hour" in runBlocking { store.repository.state.first() }.reminderLog)
    }

    @Test
    fun eighteenthBirthdayGreetsOnceAndCoversTheUnlock() {
        // Turning 18 today gives a single notification that joins the birthday greeting with the
        // unlock.
        onboard(LocalDate.now().minusYears(18).toString())
        assertEquals(listOf("Alles Gute zum 18. Geburtstag, Alex! 🎉 / " + UNLOCK_GREETING), postedOnce<LifeEventWorker>())
    }

    @Test
    fun missedEighteenthBirthdayStillUnlocksOnce() {
        // An 18th birthday three days ago gets no greeting, but the unlock is still posted, and
        // only once.
        onboard(LocalDate.now().minusYears(18).minusDays(3).toString())
        assertEquals(listOf("Neue Funktion freigeschaltet, Alex / Der Bereich „Vergleichen & sparen“ ist in Teen-Life jetzt für dich freigeschaltet."), postedOnce<LifeEventWorker>())
    }

    private companion object {
        const val UNLOCK_GREETING = "Teen-Life wünscht dir einen großartigen Tag. Der Bereich „Vergleichen & sparen“ ist jetzt freigeschaltet."
    }
}
