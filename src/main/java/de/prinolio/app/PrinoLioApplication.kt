/*
 * Creates the notification channel at each process start, before life-event reminders are
 * scheduled.
 */
package de.prinolio.app

import android.app.Application
import de.prinolio.app.notifications.LifeEventScheduler
import de.prinolio.app.notifications.NotificationHelper

class PrinoLioApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        NotificationHelper.createChannel(this)
        // Queue the life-event reminders on every start.
        LifeEventScheduler.schedule(this)
    }
}
