/*
 * Builds and posts the app's German reminder and life-event notifications on three channels.
 * createChannel has to run before any show call, because on Android 8 and later a notification
 * posted to a channel id that does not exist is not shown. Each show method first checks the
 * posting permission, then builds its text from PrinoLioState. It posts the notification under an
 * id that decides which earlier notification it replaces. Every notification opens MainActivity
 * through the same PendingIntent and is dismissed when tapped.
 */
package de.minotra.prinolio.notifications

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import de.minotra.prinolio.MainActivity
import de.minotra.prinolio.R
import de.minotra.prinolio.data.LifeTask
import de.minotra.prinolio.data.PrinoLioState
import de.minotra.prinolio.data.openTaskCount

object NotificationHelper {
    const val CHANNEL_ID = "daily_life_reminders"
    const val TASK_CHANNEL_ID = "task_reminders"
    const val LIFE_EVENT_CHANNEL_ID = "life_events"

    fun createChannel(context: Context) {
        // If the system service is unavailable, the method returns silently and no channels are
        // created.
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        // Calling this again with an existing channel id does not create a duplicate; it only
        // updates the name and description, so repeated calls are harmless.
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, "Teen-Life Tagesübersicht", NotificationManager.IMPORTANCE_DEFAULT).apply {
                description = "Täglicher Überblick über Aufgaben und Einkauf"
            }
        )
        manager.createNotificationChannel(
            NotificationChannel(TASK_CHANNEL_ID, "Teen-Life Aufgaben", NotificationManager.IMPORTANCE_DEFAULT).apply {
                description = "Erinnerungen für einzelne Aufgaben"
            }
        )
        manager.createNotificationChannel(
            NotificationChannel(LIFE_EVENT_CHANNEL_ID, "Geburtstag & Freischaltungen", NotificationManager.IMPORTANCE_DEFAULT).apply {
                description = "Geburtstagsgrüße und altersabhängige Freischaltungen"
            }
        )
    }

    /**
     * Before Android 13 (TIRAMISU) posting needs no runtime permission, so only newer versions
     * check POST_NOTIFICATIONS.
     */
    private fun allowed(context: Context): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ActivityCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Request code 0 and an identical intent make every notification share one PendingIntent.
     * FLAG_UPDATE_CURRENT refreshes it in place, and FLAG_IMMUTABLE keeps the receiver from
     * altering the intent.
     */
    private fun pendingIntent(context: Context): PendingIntent {
        val intent = Intent(context, MainActivity::class.java)
        return PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Using the fixed default id 1001 makes a new summary replace the previous one instead of
     * stacking.
     */
    fun showDailySummary(context: Context, state: PrinoLioState, notificationId: Int = 1001) {
        if (!allowed(context)) return
        val openTasks = state.openTaskCount()
        val openShopping = state.shopping.count { !it.checked }
        // A blank profile name falls back to the informal "du", so the title reads "Hallo du".
        val name = state.profile.name.ifBlank { "du" }
        // The branch order matters: the both-zero case is tested first. For example, 0 tasks and 3
        // shopping items skips the first branch and lands on the second.
        val message = when {
            openTasks == 0 && openShopping == 0 -> "Alles im Griff. Heute kannst du stolz auf dich sein. 💪"
            openTasks == 0 -> "Aufgaben erledigt! Auf deiner Einkaufsliste stehen noch $openShopping Dinge."
            openShopping == 0 -> "Heute sind noch $openTasks Aufgaben offen. Eins nach dem anderen."
            else -> "Noch $openTasks Aufgaben offen und $openShopping Dinge auf der Einkaufsliste."
        }

        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle("Hallo $name")
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setContentIntent(pendingIntent(context))
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .build()
        NotificationManagerCompat.from(context).notify(notificationId, notification)
    }

    fun showTaskReminder(context: Context, state: PrinoLioState, task: LifeTask) {
        if (!allowed(context)) return
        val name = state.profile.name.ifBlank { "du" }
        val message = "${task.title} steht heute noch an. Danach ist wieder ein Punkt weniger im Kopf."
        val notification = NotificationCompat.Builder(context, TASK_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle("Hey $name")
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setContentIntent(pendingIntent(context))
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .build()
        // The remainder keeps the task id inside Int range for notify. Each task gets its own
        // slot, and a repeat reminder for the same task replaces the earlier one.
        NotificationManagerCompat.from(context).notify((task.id % Int.MAX_VALUE).toInt(), notification)
    }

    /**
     * Returns false when the permission check fails and true once the notification has been
     * posted, so the caller can tell whether the greeting was shown.
     */
    fun showBirthday(context: Context, state: PrinoLioState, age: Int): Boolean {
        if (!allowed(context)) return false
        val name = state.profile.name.ifBlank { "du" }
        // Only age 18 gets the special title and the unlock announcement; every other age gets the
        // plain greeting.
        val title = if (age == 18) {
            "Alles Gute zum 18. Geburtstag, $name! 🎉"
        } else {
            "Alles Gute zum Geburtstag, $name! 🎂"
        }
        val message = if (age == 18) {
            "Teen-Life wünscht dir einen großartigen Tag. Der Bereich „Vergleichen & sparen“ ist jetzt freigeschaltet."
        } else {
            "Teen-Life wünscht dir einen großartigen Tag. Lass dich heute feiern!"
        }
        val notification = NotificationCompat.Builder(context, LIFE_EVENT_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setContentIntent(pendingIntent(context))
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .build()
        // The id is 1800 plus the age clamped to 0..199, so ids fall in 1800..1999. For example,
        // age 250 gives 1999, and age 18 gives 1818. 1818 is the same id showAdultUnlocked uses,
        // so one of those two notifications replaces the other.
        NotificationManagerCompat.from(context)
            .notify(1800 + age.coerceIn(0, 199), notification)
        return true
    }

    fun showAdultUnlocked(context: Context, state: PrinoLioState): Boolean {
        if (!allowed(context)) return false
        val name = state.profile.name.ifBlank { "du" }
        val message = "Der Bereich „Vergleichen & sparen“ ist in Teen-Life jetzt für dich freigeschaltet."
        val notification = NotificationCompat.Builder(context, LIFE_EVENT_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle("Neue Funktion freigeschaltet, $name")
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setContentIntent(pendingIntent(context))
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .build()
        // Because the id is fixed, showing the unlock again replaces the earlier notification.
        NotificationManagerCompat.from(context).notify(1818, notification)
        return true
    }
}
