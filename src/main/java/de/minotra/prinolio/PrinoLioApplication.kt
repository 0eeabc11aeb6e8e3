package de.minotra.prinolio

import android.app.Application

import de.minotra.prinolio.notifications.LifeEventScheduler
import de.minotra.prinolio.notifications.NotificationHelper

class PrinoLioApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // Runs on every process start, before any activity, and creates the channel before
        // scheduling.
        NotificationHelper.createChannel(this)
        LifeEventScheduler.schedule(this)
    }
}
