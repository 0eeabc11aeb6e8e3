/*
 * Posts the app's daily summary, task reminder, birthday and unlock notifications on three
 * channels that createChannel registers. Each show method first checks allowed and greets the
 * profile name, or "du" when the name is blank. It then builds the notification with
 * notificationIcon and the shared tap intent from pendingIntent. It posts under an id chosen so
 * that a repeat replaces the earlier notification of the same kind. It only reads the passed
 * PrinoLioState and holds no state besides its channel id constants.
 */
package de.prinolio.app.notifications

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

import de.prinolio.app.MainActivity
import de.minotra.prinolio.data.LifeTask
import de.minotra.prinolio.data.PrinoLioState
import de.minotra.prinolio.data.openTaskCount

object NotificationHelper {
    const val CHANNEL_ID = "daily_life_reminders"
    const val TASK_CHANNEL_ID = "task_reminders"
    const val LIFE_EVENT_CHANNEL_ID = "life_events"

    // Prefers a dedicated "ic_notification" drawable and falls back to the app icon.
    private fun notificationIcon(context: Context): Int {
        // getIdentifier returns 0 when the package has no drawable with that name, and that is the
        // case the fallback covers.
        val monochrome = context.resources.getIdentifier("ic_notification", "drawable", context.packageName)
        return if (monochrome != 0) monochrome else context.applicationInfo.icon
    }

    /**
     * Registers the summary, task and life-event channels that the show methods post to, so it
     * must run before them. Creating a channel whose id already exists does not reset the user's
     * settings for it.
     */
    fun createChannel(context: Context) {
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        manager.createNotificationChannel(
            NotificationChannel(
                CHANNEL_ID,
                "Teen-Life Tagesübersicht",
                NotificationManager.IMPORTANCE_DEFAULT
            ).apply { description = "Täglicher Überblick über Aufgaben und Einkauf" }
        )
        manager.createNotificationChannel(
            NotificationChannel(
                TASK_CHANNEL_ID,
                "Teen-Life Aufgaben",
                NotificationManager.IMPORTANCE_DEFAULT
            ).apply { description = "Erinnerungen für einzelne Aufgaben" }
        )
        manager.createNotificationChannel(
            NotificationChannel(
                LIFE_EVENT_CHANNEL_ID,
                "Geburtstag & Freischaltungen",
                NotificationManager.IMPORTANCE_DEFAULT
            ).apply { description = "Geburtstagsgrüße und altersabhängige Freischaltungen" }
        )
    }

    /**
     * Below Android 13 posting needs no runtime permission, so the check passes. From Android 13
     * on, POST_NOTIFICATIONS must be granted; otherwise every show method posts nothing.
     */
    private fun allowed(context: Context): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Every notification uses this same intent with request code 0, so with FLAG_UPDATE_CURRENT
     * they all share one PendingIntent that opens MainActivity. FLAG_IMMUTABLE supplies the
     * mutability flag that Android 12 and later require.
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
     * The fixed default id 1001 means a new summary replaces the previous one instead of stacking.
     */
    fun showDailySummary(context: Context, state: PrinoLioState, notificationId: Int = 1001) {
        if (!allowed(context)) return

        val name = state.profile.name.ifBlank { "du" }
        val openTasks = state.openTaskCount()
        val openShopping = state.shopping.count { !it.checked }
        // The text depends on which counts are zero. For example, 0 open tasks and 3 unchecked
        // shopping items take the second branch, which mentions the 3 items.
        val message = when {
            openTasks == 0 && openShopping == 0 -> "Alles im Griff. Heute kannst du stolz auf dich sein. 💪"
            openTasks == 0 -> "Aufgaben erledigt! Auf deiner Einkaufsliste stehen noch $openShopping Dinge."
            openShopping == 0 -> "Heute sind noch $openTasks Aufgaben offen. Eins nach dem anderen."
            else -> "Noch $openTasks Aufgaben offen und $openShopping Dinge auf der Einkaufsliste."
        }

        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(notificationIcon(context))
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
            .setSmallIcon(notificationIcon(context))
            .setContentTitle("Hey $name")
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setContentIntent(pendingIntent(context))
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .build()

        // The task id is reduced modulo Int.MAX_VALUE before toInt so that it fits a notification
        // id. For example, id 2147483648 becomes 1. A repeat for the same task replaces its
        // earlier reminder.
        NotificationManagerCompat.from(context).notify((task.id % Int.MAX_VALUE).toInt(), notification)
    }

    /**
     * Returns true only after the notification was handed to the system. Age 18 switches both the
     * title and the text to also announce the unlocked area.
     */
    fun showBirthday(context: Context, state: PrinoLioState, age: Int): Boolean {
        if (!allowed(context)) return false

        val name = state.profile.name.ifBlank { "du" }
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
            .setSmallIcon(notificationIcon(context))
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setContentIntent(pendingIntent(context))
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .build()

        // Ids run from 1800 to 1999, one per clamped age. At age 18 the id is 1818, the same as in
        // showAdultUnlocked, so whichever of these two posts later replaces the other.
        NotificationManagerCompat.from(context).notify(1800 + age.coerceIn(0, 199), notification)
        return true
    }

    fun showAdultUnlocked(context: Context, state: PrinoLioState): Boolean {
        if (!allowed(context)) return false
        val name = state.profile.name.ifBlank { "du" }
        val message = "Der Bereich „Vergleichen & sparen“ ist in Teen-Life jetzt für dich freigeschaltet."
        val notification = NotificationCompat.Builder(context, LIFE_EVENT_CHANNEL_ID)
            .setSmallIcon(notificationIcon(context))
            .setContentTitle("Neue Funktion freigeschaltet, $name")
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setContentIntent(pendingIntent(context))
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .build()
        // The fixed id 1818 makes a repeated unlock notice replace the earlier one.
        NotificationManagerCompat.from(context).notify(1818, notification)
        return true
    }
}
