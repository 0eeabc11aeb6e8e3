/*
 * Hosts the app's single Compose screen: it installs the splash screen, draws edge to edge, then
 * hands all UI to PrinoLioApp.
 */
package de.prinolio.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import de.minotra.prinolio.PrinoLioApp

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Must be installed before super.onCreate.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, once the window exists.
        enableEdgeToEdge()
        setContent {
            PrinoLioApp()
        }
    }
}
