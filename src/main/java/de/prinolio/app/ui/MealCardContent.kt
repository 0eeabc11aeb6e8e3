/*
 * Draws one meal row and ties its checkbox to a shared selection set. The caller passes the
 * current checked flag and a MutableState of selected meal ids. The checkbox callback writes a new
 * set into that state, and the next composition passes in the new checked value.
 */
package de.prinolio.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.minotra.prinolio.data.Meal

// Card body for a selectable meal: checkbox, name, prep time / ingredient count and optional description.
internal class MealCardContent(private val checked: Boolean, private val meal: Meal, private val selectedMealIds: MutableState<Set<Long>>) {

    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        Row(
            Modifier.fillMaxWidth().padding(14.dp), horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Keyed on checked and meal, so a new handler is built whenever the flag flips. The
            // handler decides from this captured flag, not the Boolean the Checkbox passes:
            // checked true removes meal.id, false adds it.
            val cachedMealCheckedHandler =
                remember(checked, meal) { MealCheckedHandler(checked, meal, selectedMealIds) }
            Checkbox(checked = checked, onCheckedChange = cachedMealCheckedHandler)
            // weight(1f) gives the text column the width left after the checkbox.
            Column(Modifier.weight(1f)) {
                Text(meal.name, fontWeight = FontWeight.Black)
                Text(
                    "${meal.prepMinutes} Minuten · ${meal.ingredients.size} Zutaten",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 12.sp,
                )
                // Blank or whitespace-only descriptions add no third line.
                if (meal.description.isNotBlank()) {
                    Text(meal.description, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
                }
            }
        }
    }
}
