package de.minotra.prinolio.ui

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import de.minotra.prinolio.data.ApartmentInfo
import de.minotra.prinolio.data.AppRepository
import de.minotra.prinolio.data.PrinoLioState
import de.minotra.prinolio.data.birthDateOrNull
import de.prinolio.app.ui.OnboardingTaskCardContent
import kotlinx.coroutines.launch

private const val LAST_PAGE = 5
private val moneyLabels = listOf(
    "Aktueller Kontostand", "Monatliche Einnahmen", "Sparziel pro Monat",
    "Miete", "Nebenkosten", "Strom", "Sonstige Fixkosten"
)
private val flatLabels = listOf(
    "Adresse", "Vermieter", "Hausmeister", "WLAN-Name", "WLAN-Passwort",
    "Stromzähler", "Wasserzähler", "Mülltag", "Notizen"
)

@Composable
internal fun OnboardingScreen(state: PrinoLioState, repository: AppRepository) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val profile = state.profile
    var page by rememberSaveable { mutableIntStateOf(0) }
    var name by rememberSaveable { mutableStateOf(profile.name) }
    var birthDate by rememberSaveable { mutableStateOf(profile.birthDateOrNull()?.format(germanDateShown) ?: "") }
    var notifications by rememberSaveable { mutableStateOf(profile.notificationsEnabled) }
    var reminderTime by rememberSaveable { mutableStateOf("${profile.reminderHour}:${profile.reminderMinute.toString().padStart(2, '0')}") }
    val money = moneyLabels.map { label -> key(label) { rememberSaveable { mutableStateOf("") } } }
    val flat = state.apartment.run {
        listOf(address, landlord, caretaker, wifiName, wifiPassword, electricityMeter, waterMeter, wasteDay, notes)
    }.zip(flatLabels).map { (value, label) -> key(label) { rememberSaveable { mutableStateOf(value) } } }
    // All example tasks and meals start selected.
    val selectedTasks = rememberSaveable { mutableStateOf(state.tasks.map { it.id }.toSet()) }
    val selectedMeals = rememberSaveable { mutableStateOf(state.meals.map { it.id }.toSet()) }

    val birthIso = parseBirthDate(birthDate)
    val time = parseReminderTime(reminderTime)
    // A blank amount counts as 0.
    val cents = money.map { if (it.value.isBlank()) 0L else parseEuroCents(it.value) }
    // An unreadable field keeps the user on its page: nothing is saved from it.
    val pageValid = when (page) {
        0 -> birthIso != null
        1 -> time != null
        2 -> cents.all { it != null }
        else -> true
    }
    val permission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        notifications = granted
    }
    // From Android 13 on, notifications need the user's consent.
    val askPermission = {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) permission.launch(Manifest.permission.POST_NOTIFICATIONS)
    }

    Column(Modifier.fillMaxSize().safeDrawingPadding()) {
        key(page) {
            Column(
                Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                Text("Schritt ${page + 1} von ${LAST_PAGE + 1}", color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Bold, fontSize = 12.sp)
                when (page) {
                    0 -> {
                        Heading("Willkommen bei PrinoLio", "Wir richten deine App in ein paar Schritten ein.")
                        Field("Name", name) { name = it }
                        Field("Geburtsdatum (TT.MM.JJJJ)", birthDate, isError = birthIso == null) { birthDate = it }
                    }
                    1 -> {
                        Heading("Erinnerungen", "Einmal am Tag erinnern wir dich an deine Aufgaben.")
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text("Benachrichtigungen", Modifier.weight(1f), fontWeight = FontWeight.Bold)
                            Switch(notifications, { notifications = it; if (it) askPermission() })
                        }
                        Field("Erinnerung um (HH:MM)", reminderTime, isError = time == null) { reminderTime = it }
                    }
                    2 -> {
                        Heading("Dein Geld", "Beträge in Euro, z. B. 12,50. Leere Felder zählen als 0.")
                        moneyLabels.forEachIndexed { i, label ->
                            Field("$label (€)", money[i].value, isError = cents[i] == null, number = true) { money[i].value = it }
                        }
                    }
                    3 -> {
                        Heading("Deine Wohnung", "Alles, was du oft nachschauen musst.")
                        flatLabels.forEachIndexed { i, label -> Field(label, flat[i].value) { flat[i].value = it } }
                    }
                    4 -> {
                        Heading("Aufgaben auswählen", "Welche Beispielaufgaben möchtest du übernehmen?")
                        for (task in state.tasks) {
                            val checked = task.id in selectedTasks.value
                            Card(ToggleTaskSelection(checked, task, selectedTasks), Modifier.fillMaxWidth()) {
                                OnboardingTaskCardContent(checked, task, selectedTasks)(this)
                            }
                        }
                    }
                    else -> {
                        Heading("Gerichte auswählen", "Welche Rezepte möchtest du behalten?")
                        for (meal in state.meals) {
                            val checked = meal.id in selectedMeals.value
                            Card(ToggleMealSelection(checked, meal, selectedMeals), Modifier.fillMaxWidth()) {
                                MealCardContent(checked, meal, selectedMeals)(this)
                            }
                        }
                    }
                }
            }
        }
        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            if (page > 0) TextButton({ page-- }) { Text("Zurück") }
            Spacer(Modifier.weight(1f))
            Button(
                onClick = {
                    if (page == 1 && notifications) askPermission()
                    if (page < LAST_PAGE) page++ else scope.launch {
                        repository.completeOnboardingSetup(
                            name, birthIso.orEmpty(), notifications, time!!.hour, time.minute,
                            cents[0]!!, cents[1]!!, cents[2]!!, cents[3]!!, cents[4]!!, cents[5]!!, cents[6]!!,
                            selectedMeals.value, selectedTasks.value,
                            flat.map { it.value }.let {
                                ApartmentInfo(it[0], it[1], it[2], it[3], it[4], it[5], it[6], it[7], it[8])
                            },
                        )
                    }
                },
                enabled = pageValid
            ) { Text(if (page == LAST_PAGE) "Los geht's" else "Weiter") }
        }
        // Leaving the setup out keeps the example data.
        if (page > 0) TextButton(
            onClick = {
                scope.launch {
                    repository.finishOnboarding(name, birthIso.orEmpty(), notifications, time!!.hour, time.minute)
                }
            },
            Modifier.align(Alignment.CenterHorizontally).padding(bottom = 8.dp),
            enabled = pageValid
        ) { Text("Einrichtung überspringen") }
    }
}

@Composable
private fun Heading(title: String, text: String) {
    Text(title, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Black)
    Text(text, color = MaterialTheme.colorScheme.onSurfaceVariant)
}

@Composable
private fun Field(label: String, value: String, isError: Boolean = false, number: Boolean = false, onChange: (String) -> Unit) {
    OutlinedTextField(
        value, onChange, Modifier.fillMaxWidth(),
        label = { Text(label) },
        isError = isError,
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = if (number) KeyboardType.Decimal else KeyboardType.Text)
    )
}
