/*
 * Shows a fixed list of eight achievements and how many of them are reached. achievements()
 * computes each done flag fresh from PrinoLioState on every composition, so no achievement
 * progress is stored. An achievement therefore turns back to open when the data it checks is
 * removed, e.g. deleting the only emergency contact. The screen counts the done entries for its
 * headline and then draws one card per achievement, with colours chosen by that flag.
 */
package de.minotra.prinolio.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material.icons.filled.House
import androidx.compose.material.icons.filled.LocalFireDepartment
import androidx.compose.material.icons.filled.LocalHospital
import androidx.compose.material.icons.filled.Restaurant
import androidx.compose.material.icons.filled.Savings
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.minotra.prinolio.data.ApartmentInfo
import de.minotra.prinolio.data.PrinoLioState
import de.minotra.prinolio.data.streakDays

/** The achievements, each worked out from the stored state alone. */
private fun achievements(state: PrinoLioState): List<Achievement> {
    // Completions are summed over every task's completedDates, so one task done on several dates
    // counts several times. For example, tasks with 2 and 9 dates give 11, which reaches both the
    // 1 and the 10 threshold.
    val completions = state.tasks.sumOf { it.completedDates.size }
    // The list order is the display order. "Angekommen" compares the stored apartment with a
    // default-constructed ApartmentInfo, so any one field differing from its default marks it
    // reached.
    return listOf(
        Achievement(Icons.Filled.CheckCircle, "Erste Aufgabe", "Eine Aufgabe erledigt", completions >= 1),
        Achievement(Icons.Filled.EmojiEvents, "Fleißig", "10 Aufgaben erledigt", completions >= 10),
        Achievement(Icons.Filled.LocalFireDepartment, "Dranbleiben", "3 Tage in Folge etwas erledigt", state.streakDays() >= 3),
        Achievement(Icons.Filled.Star, "100 XP", "100 Erfahrungspunkte gesammelt", state.xp >= 100),
        Achievement(Icons.Filled.Restaurant, "Essensplaner", "Ein Gericht im Wochenplan", state.mealPlan.isNotEmpty()),
        Achievement(Icons.Filled.Savings, "Budget im Blick", "Monatliche Einnahmen eingetragen", state.profile.monthlyIncomeCents > 0L),
        Achievement(Icons.Filled.LocalHospital, "Gut vorbereitet", "Einen Notfallkontakt gespeichert", state.emergencyContacts.isNotEmpty()),
        Achievement(Icons.Filled.House, "Angekommen", "Angaben zur Wohnung eingetragen", state.apartment != ApartmentInfo()),
    )
}

/**
 * The list is rebuilt on every composition instead of being remembered, so it always matches the
 * current state.
 */
@Composable
internal fun AchievementsScreen(state: PrinoLioState) {
    val list = achievements(state)
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // The headline counts the done entries against the list size, e.g. "3 von 8 erreicht".
        Text("${list.count { it.done }} von ${list.size} erreicht", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Black)
        for (achievement in list) {
            // A reached achievement gets the primary container colour, and an open one gets the
            // surface variant.
            Card(
                Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(
                    containerColor = if (achievement.done) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceVariant
                )
            ) {
                Row(Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        achievement.icon,
                        contentDescription = null,
                        tint = if (achievement.done) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline
                    )
                    Spacer(Modifier.width(12.dp))
                    // weight(1f) gives the title column the remaining width, which keeps the
                    // status label at the right edge.
                    Column(Modifier.weight(1f)) {
                        Text(achievement.title, fontWeight = FontWeight.Bold)
                        Text(achievement.description, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
                    }
                    Text(
                        if (achievement.done) "Erreicht" else "Offen",
                        color = if (achievement.done) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
                        fontWeight = FontWeight.Bold,
                        fontSize = 12.sp
                    )
                }
            }
        }
    }
}
