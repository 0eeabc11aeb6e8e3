/*
 * Draws the inside of one week-plan day card: a header with the German weekday, a "heute" badge
 * and a done/total task count, a progress bar, a tappable meal panel, and one row per task.
 * Nothing is computed here beyond text and colour choices. The counts, the progress value and each
 * task's done state all come from the caller. User actions only leave through the callbacks or by
 * writing this card's date into the shared mealPickerDate state. Every colour switches on isToday,
 * so the today card uses the onPrimaryContainer tones, partly faded by alpha, and other days use
 * the surface tones.
 */
package de.prinolio.app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Restaurant
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.minotra.prinolio.data.LifeTask
import de.minotra.prinolio.data.Meal
import de.minotra.prinolio.data.isDone
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale

/** Content of one day card in the week plan: header, progress, meal and the day's tasks. */
@Composable
private fun ColumnScope.WeekPlanDayCard(
    tasks: List<LifeTask>,
    dayProgress: Float,
    date: LocalDate,
    isToday: Boolean,
    meal: Meal?,
    doneTasks: Int,
    mealPickerDate: MutableState<LocalDate?>,
    dateFormatter: DateTimeFormatter,
    onAddMealIngredients: (Meal) -> Unit,
    onSetMeal: (LocalDate, Long?) -> Unit,
    onToggleTask: (Long, LocalDate) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
    ) {
        // The left column takes all free width through weight(1f), which pushes the task count to
        // the right edge.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The weekday name comes from java.time in German. replaceFirstChar only
                    // upper-cases the first character, so a name like "montag" would show as
                    // "Montag" and the rest is left as it is.
                    Text(
                        text = date.dayOfWeek.getDisplayName(TextStyle.FULL, Locale.GERMAN).replaceFirstChar { it.uppercase() },
                        color = if (isToday) MaterialTheme.colorScheme.onPrimaryContainer else MaterialTheme.colorScheme.onSurface,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Black,
                    )
                    if (isToday) {
                        Spacer(Modifier.width(8.dp))
                        Surface(
                            shape = RoundedCornerShape(99.dp),
                            color = MaterialTheme.colorScheme.primary,
                        ) {
                            Text(
                                text = "heute",
                                color = MaterialTheme.colorScheme.onPrimary,
                                fontSize = 10.sp,
                                fontWeight = FontWeight.Black,
                                modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                            )
                        }
                    }
                }
                // The date line uses the caller's formatter, so its pattern and locale are decided
                // outside this function.
                Text(
                    text = date.format(dateFormatter),
                    color = if (isToday) MaterialTheme.colorScheme.onPrimaryContainer.copy(alpha = 0.64f) else MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 12.sp,
                )
            }
            // With tasks the label is built from the caller's numbers, for example 2 done of 5
            // gives "2 / 5". With no tasks it falls back to text and never shows "0 / 0".
            Text(
                text = if (tasks.isEmpty()) "keine Aufgaben" else "$doneTasks / ${tasks.size}",
                color = if (isToday) MaterialTheme.colorScheme.onPrimaryContainer.copy(alpha = 0.76f) else MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
            )
        }

        // The bar is hidden when there are no tasks. dayProgress is passed through unchanged, so
        // keeping it in the 0 to 1 range that LinearProgressIndicator expects is up to the caller.
        if (tasks.isNotEmpty()) {
            Spacer(Modifier.height(8.dp))
            LinearProgressIndicator(
                progress = { dayProgress },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(5.dp),
            )
        }

        Spacer(Modifier.height(14.dp))
        // Tapping anywhere on the panel stores this card's date in the shared mealPickerDate
        // state. Code reading that state can then open a picker for the right day, whether or not
        // a meal is set.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { mealPickerDate.value = date },
            shape = RoundedCornerShape(16.dp),
            color = if (isToday) MaterialTheme.colorScheme.surface.copy(alpha = 0.72f) else MaterialTheme.colorScheme.surfaceVariant,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(12.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(Icons.Filled.Restaurant, contentDescription = null, modifier = Modifier.size(17.dp))
                    Spacer(Modifier.width(7.dp))
                    Text("Gericht fuer heute", fontSize = 11.sp, fontWeight = FontWeight.Black)
                }
                // Long meal names are cut to one line with an ellipsis so the panel height stays
                // steady.
                Text(
                    text = meal?.name ?: "Noch nichts geplant",
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // Without a meal the hint text is shown in place of its description.
                Text(
                    text = meal?.description ?: "Tippen und Fertiggericht oder eigenes Gericht auswaehlen",
                    fontSize = 12.sp,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
        // The action buttons appear only when a meal exists, because onAddMealIngredients needs a
        // non-null Meal. The lambda can pass meal directly because it is a read-only parameter, so
        // the null check carries into it.
        if (meal != null) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
            ) {
                TextButton(onClick = { onAddMealIngredients(meal) }) { Text("Zutaten auf Einkaufsliste") }
                // Opens the picker for this date, as the tap on the meal surface above does.
                TextButton(onClick = { mealPickerDate.value = date }) { Text("Gericht aendern") }
            }
        }

        Spacer(Modifier.height(8.dp))
        // An empty list shows a placeholder line, matching the "keine Aufgaben" text in the
        // header.
        if (tasks.isEmpty()) {
            Text(
                "Keine Aufgaben geplant",
                color = if (isToday) MaterialTheme.colorScheme.onPrimaryContainer.copy(alpha = 0.62f) else MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 12.sp,
            )
        } else {
            // Each row shows one task for this date, identified to the callback by task.id
            // together with the date.
            tasks.forEach { task ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 3.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The checkbox keeps no state of its own: checked is read from
                    // task.isDone(date). A click only calls onToggleTask, and the box changes once
                    // the caller provides updated tasks.
                    Checkbox(
                        checked = task.isDone(date),
                        onCheckedChange = { onToggleTask(task.id, date) },
                    )
                    Spacer(Modifier.width(4.dp))
                    // The title column calls the same toggle as the checkbox, so tapping the text
                    // also marks the task done or not done.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .clickable { onToggleTask(task.id, date) },
                    ) {
                        Text(
                            text = task.title,
                            color = if (isToday) MaterialTheme.colorScheme.onPrimaryContainer else MaterialTheme.colorScheme.onSurface,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                        )
                        Text(
                            text = task.category,
                            color = if (isToday) MaterialTheme.colorScheme.onPrimaryContainer.copy(alpha = 0.58f) else MaterialTheme.colorScheme.onSurfaceVariant,
                            fontSize = 11.sp,
                        )
                    }
                }
            }
        }
    }
}
