/*
 * Draws one horizontal row that summarises a planned meal: a tinted book icon, a bold title with a
 * smaller detail line beneath it, and a trailing chevron. With no meal, both text lines fall back
 * to fixed placeholder strings, so the row keeps the same layout either way.
 */
package de.minotra.prinolio.ui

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

internal class MealRowContent(
    private val meal: Meal?
) {
    @Composable
    fun Content() {
        // A null meal shows the placeholder title instead of a name.
        val title = meal?.name ?: "Essen planen"
        // A meal with 25 prep minutes and 4 ingredients yields "25 Minuten · 4 Zutaten", where the
        // count is the size of the ingredient list.
        val subtitle = meal?.let { "${it.prepMinutes} Minuten · ${it.ingredients.size} Zutaten" }
            ?: "Noch kein Gericht ausgewählt"
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Filled.MenuBook,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.primary
            )
            Spacer(Modifier.width(10.dp))
            // Weight 1f gives this column all the width left after the icon, spacer and chevron,
            // which pushes the chevron to the row's end.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(title, color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.Bold)
                Text(subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 11.sp)
            }
            Text("›", color = MaterialTheme.colorScheme.primary, fontSize = 22.sp)
        }
    }
}
