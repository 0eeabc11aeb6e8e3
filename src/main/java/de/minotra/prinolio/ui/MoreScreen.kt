package de.minotra.prinolio.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material.icons.filled.Euro
import androidx.compose.material.icons.filled.House
import androidx.compose.material.icons.filled.LocalHospital
import androidx.compose.material.icons.filled.Savings
import androidx.compose.material.icons.filled.School
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.minotra.prinolio.data.AppRepository
import de.minotra.prinolio.data.PrinoLioState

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
    }
}
