/*
 * Renders one meal of a lazy list as a card that adds or removes the meal's id in a selection set
 * owned by the caller. The card click and the checkbox both assign a new set to
 * selectedMealIdsState, so the card recomposes with the matching highlight and check mark. The
 * meal is looked up by index, so the index must lie within items.
 */
package de.prinolio.app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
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

// Lazy list item: a selectable card for the meal at the given index.
internal class MealItemContent(
    private val items: List<Meal>,
    private val selectedMealIdsState: MutableState<Set<Long>>,
) {
  @Composable
  operator fun invoke(scope: LazyItemScope, index: Int) {
    // items[index] throws if the index is outside the list, so the index must come from this same
    // list's size.
    val meal = items[index]
    // Reading the state here subscribes this item to it, so each toggle recomposes it and the
    // click handlers capture the new value.
    val checked = meal.id in selectedMealIdsState.value
    Card(
        modifier =
            Modifier.fillMaxWidth().clickable {
              // Builds a new set instead of changing the old one: with {3, 7} selected, clicking
              // meal 3 stores {7}, and clicking it again stores {7, 3}.
              selectedMealIdsState.value =
                  if (checked) selectedMealIdsState.value - meal.id else selectedMealIdsState.value + meal.id
            },
        colors =
            CardDefaults.cardColors(
                containerColor =
                    if (checked) MaterialTheme.colorScheme.primaryContainer
                    else MaterialTheme.colorScheme.surface,
            ),
    ) {
      Row(Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
        // Same toggle as the card click; it flips from the captured checked and ignores the
        // boolean it receives.
        Checkbox(
            checked = checked,
            onCheckedChange = {
              selectedMealIdsState.value =
                  if (checked) selectedMealIdsState.value - meal.id
                  else selectedMealIdsState.value + meal.id
            },
        )
        // weight(1f) gives the text column whatever width is left after the checkbox.
        Column(Modifier.weight(1f)) {
          Text(meal.name, fontWeight = FontWeight.Black, maxLines = 1)
          // For example, 25 prep minutes and 6 ingredients show as "25 Minuten · 6 Zutaten".
          Text(
              "${meal.prepMinutes} Minuten · ${meal.ingredients.size} Zutaten",
              color = MaterialTheme.colorScheme.onSurfaceVariant,
              fontSize = 12.sp,
              maxLines = 1,
          )
        }
      }
    }
  }
}
