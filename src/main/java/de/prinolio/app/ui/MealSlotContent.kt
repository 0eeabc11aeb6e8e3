/*
 * Draws a one-row summary for an optional meal: an icon, a two-line text block and a trailing
 * chevron. Content is a composable, so it must be called from composition. It reads only the meal
 * captured at construction. A null meal switches both text lines to fixed placeholder prompts.
 */
package de.prinolio.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MenuBook
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.minotra.prinolio.data.Meal

private class MealSlotContent(private val meal: Meal?) {
    @Composable
    fun Content() {
        // The row fills the width with 12 dp padding, and its children are centred vertically so
        // the icon and chevron line up with the two-line text.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                Icons.Filled.MenuBook,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.primary
            )
            Spacer(Modifier.width(10.dp))
            // Weight 1 lets the text block take the width left over, which pushes the chevron to
            // the far end.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = meal?.name ?: "Essen planen",
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Bold
                )
                // With 25 prep minutes and 4 ingredients this reads "25 Minuten · 4 Zutaten",
                // where the count is the size of the ingredient list.
                Text(
                    text = meal?.let {
                        "${it.prepMinutes} Minuten · ${it.ingredients.size} Zutaten"
                    } ?: "Noch kein Gericht ausgewählt",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 11.sp
                )
            }
            Text("›", color = MaterialTheme.colorScheme.primary, fontSize = 22.sp)
        }
    }

}
