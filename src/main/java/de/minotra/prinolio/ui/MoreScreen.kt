package de.minotra.prinolio.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material.icons.filled.Euro
import androidx.compose.material.icons.filled.House
import androidx.compose.material.icons.filled.LocalHospital
import androidx.compose.material.icons.filled.Savings
import androidx.compose.material.icons.filled.School
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.minotra.prinolio.data.AppRepository
import de.minotra.prinolio.data.AvatarMode
import de.minotra.prinolio.data.PrinoLioState
import de.minotra.prinolio.data.ThemeMode
import de.minotra.prinolio.data.UserProfile
import de.minotra.prinolio.data.birthDateOrNull
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.format.ResolverStyle

/** The screens that "Mehr" leads to, in the order they are listed. */
internal val moreEntries = listOf(
    EntryItem(Icons.Filled.ShoppingCart, "Einkauf", "Deine Einkaufsliste", ExtraScreen.SHOPPING),
    EntryItem(Icons.Filled.Euro, "Mein Geld", "Einnahmen, Ausgaben und Budget", ExtraScreen.BUDGET),
    EntryItem(Icons.Filled.School, "Haushalt lernen", "Anleitungen Schritt für Schritt", ExtraScreen.GUIDES),
    EntryItem(Icons.Filled.LocalHospital, "Wichtig & Notfall", "Was tun im Notfall, wichtige Kontakte", ExtraScreen.EMERGENCY),
    EntryItem(Icons.Filled.House, "Meine Wohnung", "Adresse, WLAN, Zähler und mehr", ExtraScreen.APARTMENT),
    EntryItem(Icons.Filled.EmojiEvents, "Erfolge", "Was du schon geschafft hast", ExtraScreen.ACHIEVEMENTS),
    EntryItem(Icons.Filled.Savings, "Vergleichen & sparen", "Fixkosten im Blick, ab 18", ExtraScreen.COMPARE),
)

@Composable
internal fun MoreScreen(state: PrinoLioState, repository: AppRepository, openExtra: (ExtraScreen) -> Unit) {
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Text("Mehr", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Black)
        for (entry in moreEntries) {
            Card(Modifier.fillMaxWidth().clickable { openExtra(entry.target) }) {
                Row(Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
                    Icon(entry.icon, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
                    Spacer(Modifier.width(12.dp))
                    Column(Modifier.weight(1f)) {
                        Text(entry.title, fontWeight = FontWeight.Bold)
                        Text(entry.description, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
                    }
                }
            }
        }
        ProfileSettings(state.profile, repository)
    }
}

/** Birth dates are typed the German way, e.g. "15.03.2007" or "5.3.2007"; impossible dates do not parse. */
internal val germanDate = DateTimeFormatter.ofPattern("d.M.uuuu").withResolverStyle(ResolverStyle.STRICT)
internal val germanDateShown = DateTimeFormatter.ofPattern("dd.MM.uuuu")
internal val clockTime = DateTimeFormatter.ofPattern("H:mm").withResolverStyle(ResolverStyle.STRICT)

/** The stored form of a typed birth date: "" for none, an ISO date, or null when it does not parse. */
internal fun parseBirthDate(text: String): String? =
    if (text.isBlank()) "" else runCatching { LocalDate.parse(text.trim(), germanDate).toString() }.getOrNull()

/** A typed reminder time such as "7:30" or "18:00", or null when it does not parse. */
internal fun parseReminderTime(text: String): LocalTime? =
    runCatching { LocalTime.parse(text.trim(), clockTime) }.getOrNull()

/** The settings below the list: profile and picture, theme, notifications, reset. */
@Composable
private fun ProfileSettings(profile: UserProfile, repository: AppRepository) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val pickImage = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) scope.launch { repository.saveCustomAvatar(uri) }
    }
    var name by rememberSaveable(profile.name) { mutableStateOf(profile.name) }
    var birthText by rememberSaveable(profile.birthDate) {
        mutableStateOf(profile.birthDateOrNull()?.format(germanDateShown) ?: profile.birthDate)
    }
    var timeText by rememberSaveable(profile.reminderHour, profile.reminderMinute) {
        mutableStateOf(LocalTime.of(profile.reminderHour, profile.reminderMinute).format(clockTime))
    }
    var confirmReset by remember { mutableStateOf(false) }

    Text("Einstellungen", Modifier.padding(top = 8.dp), style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Black)
    Card(Modifier.fillMaxWidth(), shape = RoundedCornerShape(20.dp)) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text("Dein Profil", fontWeight = FontWeight.Black)
            Row(verticalAlignment = Alignment.CenterVertically) {
                ProfileAvatar(profile, Modifier.size(72.dp))
                Spacer(Modifier.width(12.dp))
                Column {
                    TextButton(onClick = { pickImage.launch("image/*") }) { Text("Bild wählen") }
                    if (profile.avatarMode == AvatarMode.CUSTOM) {
                        TextButton(onClick = {
                            scope.launch {
                                val source = withContext(Dispatchers.IO) {
                                    runCatching {
                                        AppRepository.customAvatarFile(context).inputStream().use { BitmapFactory.decodeStream(it) }
                                    }.getOrNull()
                                } ?: return@launch
                                val matrix = Matrix().apply { postRotate(90f) }
                                val turned = Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
                                if (turned !== source) source.recycle()
                                saveEditedAvatar(repository, turned)
                            }
                        }) { Text("Um 90° drehen") }
                        TextButton(onClick = { scope.launch { setAvatarMode(repository, AvatarMode.NONE) } }) { Text("Kein Bild") }
                    }
                }
            }
            OutlinedTextField(name, { name = it }, Modifier.fillMaxWidth(), label = { Text("Name") }, singleLine = true)
            OutlinedTextField(
                birthText, { birthText = it }, Modifier.fillMaxWidth(),
                label = { Text("Geburtsdatum (TT.MM.JJJJ)") }, singleLine = true,
                isError = parseBirthDate(birthText) == null
            )
            Button(onClick = {
                val birthDate = parseBirthDate(birthText)
                if (birthDate != null) scope.launch {
                    repository.updateProfile(profile.copy(name = name.trim(), birthDate = birthDate))
                }
            }) { Text("Profil speichern") }
        }
    }
    Card(Modifier.fillMaxWidth(), shape = RoundedCornerShape(20.dp)) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text("Design", fontWeight = FontWeight.Black)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                for (mode in ThemeMode.entries) {
                    FilterChip(
                        selected = profile.themeMode == mode,
                        onClick = { scope.launch { repository.updateProfile(profile.copy(themeMode = mode)) } },
                        label = { Text(mode.label) }
                    )
                }
            }
        }
    }
    Card(Modifier.fillMaxWidth(), shape = RoundedCornerShape(20.dp)) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(
                Modifier.fillMaxWidth().toggleable(
                    value = profile.notificationsEnabled,
                    role = Role.Switch,
                    onValueChange = { on -> scope.launch { repository.updateProfile(profile.copy(notificationsEnabled = on)) } }
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text("Benachrichtigungen", Modifier.weight(1f), fontWeight = FontWeight.Black)
                Switch(checked = profile.notificationsEnabled, onCheckedChange = null)
            }
            OutlinedTextField(
                timeText, { timeText = it }, Modifier.fillMaxWidth(),
                label = { Text("Tägliche Erinnerung um (HH:MM)") }, singleLine = true,
                enabled = profile.notificationsEnabled,
                isError = parseReminderTime(timeText) == null
            )
            Button(
                onClick = {
                    val time = parseReminderTime(timeText)
                    if (time != null) scope.launch {
                        repository.updateProfile(profile.copy(reminderHour = time.hour, reminderMinute = time.minute))
                    }
                },
                enabled = profile.notificationsEnabled
            ) { Text("Uhrzeit speichern") }
        }
    }
    OutlinedButton(
        onClick = { confirmReset = true },
        Modifier.fillMaxWidth(),
        colors = ButtonDefaults.outlinedButtonColors(contentColor = MaterialTheme.colorScheme.error)
    ) { Text("App zurücksetzen") }
    if (confirmReset) AlertDialog(
        onDismissRequest = { confirmReset = false },
        title = { Text("App zurücksetzen?") },
        text = { Text("Alle deine Aufgaben, Rezepte, Geldeinträge und Einstellungen werden gelöscht.") },
        confirmButton = {
            TextButton(onClick = { confirmReset = false; scope.launch { resetApp(repository) } }) {
                Text("Zurücksetzen", color = MaterialTheme.colorScheme.error)
            }
        },
        dismissButton = { TextButton(onClick = { confirmReset = false }) { Text("Abbrechen") } }
    )
}
