package de.minotra.prinolio.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.minotra.prinolio.data.AppRepository
import de.minotra.prinolio.data.Defaults
import de.minotra.prinolio.data.LifeTask
import de.minotra.prinolio.data.PrinoLioState
import de.minotra.prinolio.data.isBirthday
import de.minotra.prinolio.data.isDone
import de.minotra.prinolio.data.isDueOn
import de.minotra.prinolio.data.mealFor
import de.minotra.prinolio.data.streakDays
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * The tasks listed for [date]: those due then, and those ticked on that day, so a one-off task
 * that is no longer due after ticking stays there to be unticked.
 */
internal fun tasksShownOn(tasks: List<LifeTask>, date: LocalDate): List<LifeTask> =
    tasks.filter { it.isDueOn(date) || date.toString() in it.completedDates }

@Composable
internal fun HomeScreen(state: PrinoLioState, repository: AppRepository, onPlanMeal: () -> Unit) {
    val scope = rememberCoroutineScope()
    val today = LocalDate.now()
    val profile = state.profile
    val tasks = tasksShownOn(state.tasks, today)
    val done = tasks.count { it.isDone(today) }
    val progress = if (tasks.isEmpty()) 0f else done.toFloat() / tasks.size
    val streak = state.streakDays()
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            ProfileAvatar(profile, Modifier.size(56.dp))
            Spacer(Modifier.width(12.dp))
            Column {
                Text(
                    if (profile.name.isBlank()) "Hallo!" else "Hallo, ${profile.name}!",
                    style = MaterialTheme.typography.headlineSmall,
                    fontWeight = FontWeight.Black
                )
                Text(
                    today.format(DateTimeFormatter.ofPattern("EEEE, d. MMMM", Locale.GERMAN)),
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
        if (profile.isBirthday(today)) {
            Card(Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer)) {
                Text("🎂 Alles Gute zum Geburtstag!", Modifier.padding(16.dp), fontWeight = FontWeight.Black)
            }
        }
        Card(Modifier.fillMaxWidth()) {
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text("$done von ${tasks.size} Aufgaben erledigt", fontWeight = FontWeight.Black)
                LinearProgressIndicator(
                    progress = remember(progress) { DayProgressProvider(progress) },
                    Modifier.fillMaxWidth().height(8.dp)
                )
                Row {
                    Text("🔥 $streak ${if (streak == 1) "Tag" else "Tage"} in Folge", Modifier.weight(1f))
                    Text("⭐ ${state.xp} XP", fontWeight = FontWeight.Bold)
                }
            }
        }
        Text("Heute fällig", fontWeight = FontWeight.Black, fontSize = 18.sp)
        if (tasks.isEmpty()) Text("Heute ist nichts fällig.", color = MaterialTheme.colorScheme.onSurfaceVariant)
        for (task in tasks) {
            val checked = task.isDone(today)
            Card(Modifier.fillMaxWidth()) {
                Row(
                    Modifier.fillMaxWidth()
                        .toggleable(checked, role = Role.Checkbox) { scope.launch { toggleTask(repository, task.id) } }
                        .padding(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Checkbox(checked, onCheckedChange = null, Modifier.padding(8.dp))
                    TaskTitleAndSchedule(task, Modifier.weight(1f))
                }
            }
        }
        Text("Essen heute", fontWeight = FontWeight.Black, fontSize = 18.sp)
        Surface(Modifier.fillMaxWidth().clickable(onClick = onPlanMeal), RoundedCornerShape(16.dp), color = MaterialTheme.colorScheme.surfaceVariant) {
            MealRowContent(state.mealFor(today)).Content()
        }
        Card(Modifier.fillMaxWidth()) {
            Column(Modifier.padding(16.dp)) {
                Text("💡 Tipp des Tages", fontWeight = FontWeight.Black)
                Text(Defaults.dailyTips[today.dayOfYear % Defaults.dailyTips.size])
            }
        }
    }
}
