package de.minotra.prinolio

import android.app.Application

import androidx.work.Configuration

import de.minotra.prinolio.notifications.LifeEventScheduler
import de.minotra.prinolio.notifications.NotificationHelper

class PrinoLioApplication : Application(), Configuration.Provider {
    // WorkManager initialises itself from this on first use, without the manifest's start-up provider.
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        // Runs on every process start, before any activity, and creates the channel before
        // scheduling.
        NotificationHelper.createChannel(this)
        LifeEventScheduler.schedule(this)
    }
}
