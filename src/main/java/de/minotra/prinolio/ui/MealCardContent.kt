/*
 * Renders one meal as a selectable row: a checkbox, then the meal's name, a line with preparation
 * time and ingredient count, and an optional description. Ticking the box replaces the selected-id
 * set held in the shared MutableState, so composables reading it recompose.
 */
package de.minotra.prinolio.ui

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.minotra.prinolio.data.Meal

internal class MealCardContent(
    private val checked: Boolean,
    private val meal: Meal,
    private val selectedMealIds: MutableState<Set<Long>>
) {
    @Composable
    operator fun invoke(cardScope: ColumnScope) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The callback ignores its argument and branches on the checked flag captured at
            // construction: with ids {3} and meal 5, false gives {3, 5} and true gives {3}. A
            // reverse click needs an instance rebuilt with the updated flag.
            Checkbox(
                checked = checked,
                onCheckedChange = {
                    selectedMealIds.value =
                        if (checked) selectedMealIds.value - meal.id else selectedMealIds.value + meal.id
                },
            )
            // Weight 1f gives the text column all row width left after the checkbox.
            Column(Modifier.weight(1f)) {
                Text(meal.name, fontWeight = FontWeight.Black)
                // For example, 20 minutes and 4 ingredients show as "20 Minuten · 4 Zutaten".
                Text(
                    "${meal.prepMinutes} Minuten · ${meal.ingredients.size} Zutaten",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 12.sp
                )
                // Empty or whitespace-only descriptions add no line.
                if (meal.description.isNotBlank()) Text(
                    meal.description,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 12.sp
                )
            }
        }
    }
}
