/*
 * Compares the profile's fixed costs with its income, shown only when isAdult is true for the
 * profile. Otherwise the screen shows a lock card and returns early from the column, so the
 * figures are never composed. All amounts are read straight from profile fields, except the free
 * amount, which comes from monthlyVariableBudget. The page only displays data and writes nothing.
 */
package de.minotra.prinolio.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.minotra.prinolio.data.PrinoLioState
import de.minotra.prinolio.data.isAdult
import de.minotra.prinolio.data.monthlyVariableBudget

@Composable
internal fun CompareScreen(state: PrinoLioState) {
    val profile = state.profile
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // The gate is isAdult alone, checked on every composition, so the figures appear as soon
        // as the stored profile qualifies.
        if (!profile.isAdult()) {
            Card(Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp)) {
                Column(Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    Icon(Icons.Filled.Lock, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
                    Text("Noch gesperrt", fontWeight = FontWeight.Black)
                    Text(
                        "Dieser Bereich öffnet sich, sobald du 18 bist.",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        textAlign = TextAlign.Center
                    )
                }
            }
            // The labelled return leaves the Column's content lambda, so none of the cards below
            // are composed.
            return@Column
        }
        Card(Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp)) {
            Column(Modifier.padding(16.dp)) {
                Text("Deine Fixkosten", fontWeight = FontWeight.Black)
                MoneyRow("Miete", profile.fixedRentCents)
                MoneyRow("Nebenkosten", profile.fixedUtilitiesCents)
                MoneyRow("Strom", profile.fixedElectricityCents)
                MoneyRow("Andere Fixkosten", profile.fixedOtherCents)
                HorizontalDivider(Modifier.padding(vertical = 6.dp))
                // The total is the profile's fixedCostsCents property, shown under its four parts
                // rather than summed here.
                MoneyRow("Fixkosten gesamt", profile.fixedCostsCents, bold = true)
            }
        }
        Card(Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp)) {
            Column(Modifier.padding(16.dp)) {
                Text("Im Vergleich", fontWeight = FontWeight.Black)
                MoneyRow("Einkommen", profile.monthlyIncomeCents)
                MoneyRow("Fixkosten", profile.fixedCostsCents)
                MoneyRow("Sparziel", profile.monthlySavingsGoalCents)
                HorizontalDivider(Modifier.padding(vertical = 6.dp))
                MoneyRow("Bleibt frei", state.monthlyVariableBudget(), bold = true)
                // The check for a positive income avoids a division by zero. Multiplying by 100
                // before the integer division keeps whole percent precision, and the remainder is
                // cut off: fixed costs of 45000 and an income of 120000 give 4500000 / 120000 =
                // 37.
                if (profile.monthlyIncomeCents > 0) Text(
                    "Deine Fixkosten sind ${profile.fixedCostsCents * 100 / profile.monthlyIncomeCents} % deines Einkommens.",
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }
}
