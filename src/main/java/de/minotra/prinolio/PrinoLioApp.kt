/*
 * Builds the app root: it creates one AppRepository from the application context, waits for the
 * repository's state flow to emit, and then shows either onboarding or the main screens. Reminder
 * scheduling runs in a LaunchedEffect keyed on the profile's onboarding and notification fields,
 * so it reruns only when one of those four values changes. MainContent keeps the selected
 * MainScreen in a single saveable state. The bottom bar, the top bar's back arrow, the back
 * handler and the content switch all read and write that one value. Each screen receives the same
 * state snapshot and repository.
 */
package de.minotra.prinolio

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Restaurant
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import de.minotra.prinolio.data.AppRepository
import de.minotra.prinolio.data.PrinoLioState
import de.minotra.prinolio.notifications.ReminderScheduler
import de.minotra.prinolio.notifications.TaskReminderScheduler
import de.minotra.prinolio.ui.AchievementsScreen
import de.minotra.prinolio.ui.ApartmentScreen
import de.minotra.prinolio.ui.BudgetScreen
import de.minotra.prinolio.ui.CompareScreen
import de.minotra.prinolio.ui.EmergencyScreen
import de.minotra.prinolio.ui.GuidesScreen
import de.minotra.prinolio.ui.HomeScreen
import de.minotra.prinolio.ui.MainScreen
import de.minotra.prinolio.ui.MealsScreen
import de.minotra.prinolio.ui.MoreScreen
import de.minotra.prinolio.ui.OnboardingScreen
import de.minotra.prinolio.ui.OpenExtraFunction
import de.minotra.prinolio.ui.ShoppingScreen
import de.minotra.prinolio.ui.TasksScreen
import de.minotra.prinolio.ui.WeekScreen
import de.minotra.prinolio.ui.theme.PrinoLioTheme
import kotlinx.coroutines.Dispatchers

/**
 * The root: one repository for the whole app, onboarding until it is complete, then the main
 * screens. The reminder work follows the profile's notification settings.
 */
@Composable
fun PrinoLioApp() {
    // The application context is taken, so the repository and the schedulers get a context that is
    // not tied to the current activity.
    val context = LocalContext.current.applicationContext
    // remember keeps one repository across recompositions; without it, every redraw would build a
    // new AppRepository.
    val repository = remember { AppRepository(context) }
    // Nothing is drawn until the stored state has been read once. It is collected on the main
    // thread: a host whose effect dispatcher resumes on the writer's thread (the Compose test
    // host) would otherwise set it from a DataStore thread, and a redraw could be missed.
    val state = repository.state.collectAsState(initial = null, Dispatchers.Main).value ?: return
    val profile = state.profile
    // The effect restarts only when one of these four keys changes. Changing the reminder time or
    // toggling notifications reschedules, while a theme change or any other profile edit does not.
    LaunchedEffect(profile.onboardingComplete, profile.notificationsEnabled, profile.reminderHour, profile.reminderMinute) {
        // Both reminders run only when onboarding is complete and notifications are on. Every
        // other combination cancels both, for example a profile still in onboarding with
        // notifications enabled.
        if (profile.onboardingComplete && profile.notificationsEnabled) {
            ReminderScheduler.schedule(context, profile.reminderHour, profile.reminderMinute)
            TaskReminderScheduler.schedule(context)
        } else {
            ReminderScheduler.cancel(context)
            TaskReminderScheduler.cancel(context)
        }
    }
    // The theme wraps onboarding and the main content alike, so a changed themeMode recolours
    // whichever is shown.
    PrinoLioTheme(profile.themeMode) {
        Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
            // No navigation call is needed to leave onboarding. Once the stored flag turns true,
            // the next emitted state recomposes into MainContent.
            if (profile.onboardingComplete) MainContent(state, repository) else OnboardingScreen(state, repository)
        }
    }
}

/**
 * The opt-in is needed for TopAppBar, which Material 3 marks as experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun MainContent(state: PrinoLioState, repository: AppRepository) {
    // rememberSaveable keeps the selected screen across configuration changes, and a fresh start
    // opens HOME.
    val screen = rememberSaveable { mutableStateOf(MainScreen.HOME) }
    val current = screen.value
    // An extra screen is opened from "Mehr", so back leads there.
    BackHandler(enabled = !current.showInNav) { screen.value = MainScreen.MORE }
    // The top bar is drawn only for screens hidden from the bottom bar. Its arrow does the same as
    // the back handler and returns to MORE.
    Scaffold(
        topBar = {
            if (!current.showInNav) TopAppBar(
                title = { Text(current.label) },
                navigationIcon = {
                    IconButton(onClick = { screen.value = MainScreen.MORE }) {
                        // The German description is what accessibility services read for the back
                        // arrow.
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Zurück")
                    }
                }
            )
        },
        bottomBar = {
            NavigationBar {
                // Bar items follow the enum's declaration order, limited to entries with
                // showInNav. The MORE item is also marked selected while an extra screen is open,
                // because that screen has no item of its own.
                MainScreen.entries.filter { it.showInNav }.forEach { entry ->
                    NavigationBarItem(
                        selected = current == entry || (entry == MainScreen.MORE && !current.showInNav),
                        onClick = { screen.value = entry },
                        icon = {
                            Icon(
                                when (entry) {
                                    // Four entries get their own icon, and any other entry shown
                                    // in the bar falls back to the menu icon.
                                    MainScreen.HOME -> Icons.Filled.Home
                                    MainScreen.WEEK -> Icons.Filled.CalendarMonth
                                    MainScreen.TASKS -> Icons.Filled.CheckCircle
                                    MainScreen.MEALS -> Icons.Filled.Restaurant
                                    else -> Icons.Filled.Menu
                                },
                                contentDescription = null
                            )
                        },
                        label = { Text(entry.label) }
                    )
                }
            }
        }
    ) { padding ->
        Box(Modifier.padding(padding).fillMaxSize()) {
            when (current) {
                // HOME is given a callback that switches the selection to WEEK.
                MainScreen.HOME -> HomeScreen(state, repository) { screen.value = MainScreen.WEEK }
                MainScreen.WEEK -> WeekScreen(state, repository)
                MainScreen.TASKS -> TasksScreen(state, repository)
                MainScreen.MEALS -> MealsScreen(state, repository)
                // MoreScreen receives the same state holder through OpenExtraFunction, so it can
                // switch to an extra screen directly.
                MainScreen.MORE -> MoreScreen(state, repository, OpenExtraFunction(screen))
                MainScreen.SHOPPING -> ShoppingScreen(state, repository)
                MainScreen.BUDGET -> BudgetScreen(state, repository)
                // GuidesScreen takes neither state nor repository.
                MainScreen.GUIDES -> GuidesScreen()
                MainScreen.EMERGENCY -> EmergencyScreen(state, repository)
                MainScreen.APARTMENT -> ApartmentScreen(state, repository)
                MainScreen.ACHIEVEMENTS -> AchievementsScreen(state)
                MainScreen.COMPARE -> CompareScreen(state)
            }
        }
    }
}
