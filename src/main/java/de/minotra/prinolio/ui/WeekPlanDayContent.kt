/*
 * Renders one day of the week plan inside a caller's ColumnScope from values the caller has
 * already computed: the task list, the done count and the progress fraction are only read here,
 * never recomputed. User actions leave through callbacks and one shared state. Tapping the meal
 * area writes this date into mealPickerDate, the meal buttons call onAddMealIngredients or
 * onSetMeal with a null id, and each task row calls onToggleTask with the task id and this date.
 * Colors switch on isToday throughout, using onPrimaryContainer shades for the current day and
 * surface or onSurface shades otherwise.
 */
package de.minotra.prinolio.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.minotra.prinolio.data.LifeTask
import de.minotra.prinolio.data.Meal
import de.minotra.prinolio.data.isDone
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale

// Content of a single day card in the week plan: header, progress, meal and tasks.
@Composable
internal fun ColumnScope.WeekPlanDayContent(
    tasks: List<LifeTask>,
    dayProgress: Float,
    date: LocalDate,
    isToday: Boolean,
    meal: Meal?,
    doneTasks: Int,
    dateFormatter: DateTimeFormatter,
    mealPickerDate: MutableState<LocalDate?>,
    onAddMealIngredients: (Meal) -> Unit,
    onSetMeal: (LocalDate, Long?) -> Unit,
    onToggleTask: (Long, LocalDate) -> Unit
) {
        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The full German weekday name is used, so a Monday gives "Montag".
                        // replaceFirstChar uppercases only the first character and leaves the rest
                        // of the name as returned.
                        val dayText =
                            date.dayOfWeek.getDisplayName(
                                TextStyle.FULL,
                                Locale.GERMAN
                            )
                        Text(
                            dayText
                                .replaceFirstChar { it.uppercase() },
                            color = if (isToday) MaterialTheme.colorScheme.onPrimaryContainer else MaterialTheme.colorScheme.onSurface,
                            fontWeight = FontWeight.Black,
                            fontSize = 18.sp
                        )
                        // The "Heute" badge and the spacer before it are added only for the
                        // current day, so other days show the weekday name alone.
                        if (isToday) {
                            Spacer(Modifier.width(8.dp))
                            Surface(
                                shape = RoundedCornerShape(99.dp),
                                color = MaterialTheme.colorScheme.primary
                            ) {
                                Text("Heute", Modifier.padding(horizontal = 8.dp, vertical = 2.dp), color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.Bold)
                            }
                        }
                    }
                    // The date line uses the formatter passed in by the caller, so its pattern is
                    // decided outside this function.
                    Text(
                        date.format(dateFormatter),
                        color = if (isToday) MaterialTheme.colorScheme.onPrimaryContainer.copy(0.64f) else MaterialTheme.colorScheme.onSurfaceVariant,
                        fontSize = 12.sp
                    )
                }
                // The counter shows the caller's doneTasks against the list size, so three tasks
                // with one done read "1 / 3". doneTasks is not checked against tasks.size here,
                // and an empty list shows text instead of "0 / 0".
                Text(
                    if (tasks.isEmpty()) "keine Aufgaben" else "$doneTasks / ${tasks.size}",
                    color = if (isToday) MaterialTheme.colorScheme.onPrimaryContainer.copy(0.76f) else MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            // The progress bar is left out when there are no tasks, matching the "keine Aufgaben"
            // label in the header.
            if (tasks.isNotEmpty()) {
                Spacer(Modifier.height(8.dp))
                // Keying remember on dayProgress builds a new provider only when the value
                // changes, for example from 0.33f to 0.67f after a toggle. Recompositions with the
                // same value reuse the existing instance.
                LinearProgressIndicator(
                    progress = remember(dayProgress) { DayProgressProvider(dayProgress) },
                    Modifier.fillMaxWidth().height(5.dp)
                )
            }
            Spacer(Modifier.height(14.dp))
            // The whole meal surface is clickable whether or not a meal is set. The click only
            // stores this date in mealPickerDate, and whatever observes that state decides what
            // happens next.
            Surface(
                Modifier.fillMaxWidth().clickable { mealPickerDate.value = date },
                RoundedCornerShape(16.dp),
                color = if (isToday) MaterialTheme.colorScheme.surface.copy(0.72f) else MaterialTheme.colorScheme.surfaceVariant
            ) {
                MealRowContent(meal).Content()
            }
            // The two actions appear only when a meal is set. "Entfernen" passes a null id to
            // onSetMeal for this date.
            if (meal != null) {
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                    TextButton(onClick = { onAddMealIngredients(meal) }) {
                        Text("Zutaten einkaufen")
                    }
                    TextButton(onClick = { onSetMeal(date, null) }) {
                        Text("Entfernen")
                    }
                }
            }
            Spacer(Modifier.height(8.dp))
            // An empty list shows a single message in place of the rows, so the loop below runs
            // only when there is at least one task.
            if (tasks.isEmpty()) Text(
                "Keine Aufgaben geplant",
                color = if (isToday) MaterialTheme.colorScheme.onPrimaryContainer.copy(0.62f) else MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 12.sp
            )
            else {
                for (task in tasks) {
                    Row(
                        Modifier.fillMaxWidth().padding(vertical = 3.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The checked state always comes from task.isDone(date); the new Boolean
                        // from the checkbox is ignored and the task is toggled by id and date.
                        Checkbox(
                            checked = task.isDone(date),
                            onCheckedChange = { onToggleTask(task.id, date) }
                        )
                        Spacer(Modifier.width(4.dp))
                        // The title and category column calls onToggleTask with the same arguments
                        // as the checkbox. Tapping the text therefore has the same effect as
                        // tapping the box.
                        Column(Modifier.weight(1f).clickable { onToggleTask(task.id, date) }) {
                            Text(
                                task.title,
                                color = if (isToday) MaterialTheme.colorScheme.onPrimaryContainer else MaterialTheme.colorScheme.onSurface,
                                fontWeight = FontWeight.Bold,
                                fontSize = 14.sp
                            )
                            Text(
                                task.category,
                                color = if (isToday) MaterialTheme.colorScheme.onPrimaryContainer.copy(0.58f) else MaterialTheme.colorScheme.onSurfaceVariant,
                                fontSize = 11.sp
                            )
                        }
                    }
                }
            }
        }
}
