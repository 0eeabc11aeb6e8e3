/*
 * Shows the budget for the current month and edits it. A summary card reads the state's month
 * helpers, and a form adds money entries. All stored entries are listed with their dates, newest
 * first, each with a delete button. A second form edits the profile's income, savings goal,
 * fixed-cost parts and balance. Amounts are kept as Long cents throughout: typed text goes through
 * parseEuroCents and shown values through centsToEuro. Writes are launched in the composition's
 * scope. The new state then flows back in, and the profile fields, keyed on profile, start again
 * from the saved values.
 */
package de.minotra.prinolio.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.minotra.prinolio.data.AppRepository
import de.minotra.prinolio.data.MoneyEntry
import de.minotra.prinolio.data.MoneyType
import de.minotra.prinolio.data.PrinoLioState
import de.minotra.prinolio.data.centsToEuro
import de.minotra.prinolio.data.monthBalance
import de.minotra.prinolio.data.monthExpenses
import de.minotra.prinolio.data.monthIncome
import de.minotra.prinolio.data.monthlyVariableBudget
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.launch

/**
 * Reads a typed euro amount into cents: "12,50", "12.5" and "12" give 1250, 1250 and 1200.
 * Anything else (blank, letters, a sign, grouping, more than two decimals) gives null.
 */
internal fun parseEuroCents(text: String): Long? {
    // The whole trimmed text must match: a digit run, then optionally one dot or comma and one or
    // two digits. " 7,5 " trims to "7,5" and gives the groups "7" and "5", while "7,555" does not
    // match and gives null.
    val match = Regex("""(\d+)(?:[.,](\d{1,2}))?""").matchEntire(text.trim()) ?: return null
    // toLongOrNull yields null for a digit run too long for a Long, so such input counts as
    // unreadable.
    val euros = match.groupValues[1].toLongOrNull() ?: return null
    // An absent decimal group is empty and pads to "00", and a single digit pads to tens. "7,5"
    // gives 7 * 100 + 50 = 750, and "12" gives 1200 + 0 = 1200.
    return euros * 100 + match.groupValues[2].padEnd(2, '0').toLong()
}

/** A cent amount as the text a money field starts with, e.g. 125000 -> "1250,00". */
private fun euroFieldText(cents: Long): String = centsToEuro(cents).removeSuffix(" €")

/**
 * One label and amount line. The label takes the free width, and bold switches the amount from
 * bold to black weight.
 */
@Composable
internal fun MoneyRow(label: String, cents: Long, bold: Boolean = false) {
    Row(Modifier.fillMaxWidth().padding(vertical = 2.dp)) {
        Text(label, Modifier.weight(1f), color = MaterialTheme.colorScheme.onSurfaceVariant)
        Text(centsToEuro(cents), fontWeight = if (bold) FontWeight.Black else FontWeight.Bold)
    }
}

/**
 * A money input bound directly to a caller-owned MutableState. The error mark shows only for
 * non-blank text that parseEuroCents rejects, so an empty field looks valid even though it cannot
 * be saved.
 */
@Composable
private fun MoneyField(label: String, value: MutableState<String>) {
    OutlinedTextField(
        value.value, { value.value = it }, Modifier.fillMaxWidth(), label = { Text(label) }, singleLine = true,
        isError = value.value.isNotBlank() && parseEuroCents(value.value) == null,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal)
    )
}

@Composable
internal fun BudgetScreen(state: PrinoLioState, repository: AppRepository) {
    val scope = rememberCoroutineScope()
    val profile = state.profile
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Card(Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp)) {
            Column(Modifier.padding(16.dp)) {
                Text("Diesen Monat", fontWeight = FontWeight.Black)
                // These month figures are computed by state extension functions on each
                // composition, not stored.
                MoneyRow("Einnahmen", state.monthIncome())
                MoneyRow("Fixkosten", profile.fixedCostsCents)
                MoneyRow("Sparziel", profile.monthlySavingsGoalCents)
                MoneyRow("Ausgaben", state.monthExpenses())
                MoneyRow("Noch übrig", state.monthBalance(), bold = true)
                MoneyRow("Frei pro Monat (vor Ausgaben)", state.monthlyVariableBudget())
                MoneyRow("Kontostand", profile.currentBalanceCents, bold = true)
            }
        }

        // These fields use plain remember, so their text is lost on a configuration change, unlike
        // the rememberSaveable fields in EmergencyScreen.
        val title = remember { mutableStateOf("") }
        val amount = remember { mutableStateOf("") }
        // A new entry defaults to an expense until another chip is picked.
        val type = remember { mutableStateOf(MoneyType.EXPENSE) }
        val category = remember { mutableStateOf("") }
        Card(Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp)) {
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text("Eintrag hinzufügen", fontWeight = FontWeight.Black)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // One chip per MoneyType, with the currently chosen type shown as selected.
                    for (option in MoneyType.entries) {
                        FilterChip(type.value == option, { type.value = option }, label = { Text(option.label) })
                    }
                }
                OutlinedTextField(title.value, { title.value = it }, Modifier.fillMaxWidth(), label = { Text("Titel") }, singleLine = true)
                MoneyField("Betrag in €", amount)
                OutlinedTextField(category.value, { category.value = it }, Modifier.fillMaxWidth(), label = { Text("Kategorie") }, singleLine = true)
                // After the save is launched, only the title and amount are cleared. The type and
                // category stay set, so several entries of one category can be typed in a row.
                Button(onClick = {
                    // An amount that cannot be read gives no save; the repository ignores a blank
                    // title or an amount of 0.
                    val cents = parseEuroCents(amount.value) ?: return@Button
                    val entry = MoneyEntry(id = 0, title = title.value, amountCents = cents, type = type.value, category = category.value)
                    scope.launch { saveMoneyEntry(repository, entry) }
                    title.value = ""
                    amount.value = ""
                }) { Text("Hinzufügen") }
            }
        }

        Text("Einträge", fontWeight = FontWeight.Black)
        if (state.moneyEntries.isEmpty()) Text("Noch keine Einträge.", color = MaterialTheme.colorScheme.onSurfaceVariant)
        // Entries are sorted by their date string. This is newest first when dates use the ISO
        // form that LocalDate.parse below expects.
        for (entry in state.moneyEntries.sortedByDescending { it.date }) {
            Card(Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp)) {
                Row(Modifier.padding(start = 16.dp, top = 4.dp, bottom = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) {
                        Text(entry.title, fontWeight = FontWeight.Bold)
                        // A date that does not parse is shown as its raw string instead of failing
                        // the screen.
                        val date = runCatching { LocalDate.parse(entry.date).format(DateTimeFormatter.ofPattern("dd.MM.yyyy")) }
                            .getOrDefault(entry.date)
                        Text("${entry.type.label} · ${entry.category} · $date", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
                    }
                    // The sign and colour come from the entry's type: income shows "+" in primary,
                    // and anything else shows "-" in the error colour.
                    Text(
                        (if (entry.type == MoneyType.INCOME) "+" else "-") + centsToEuro(entry.amountCents),
                        color = if (entry.type == MoneyType.INCOME) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.error,
                        fontWeight = FontWeight.Bold
                    )
                    // The delete is addressed by the entry's id.
                    IconButton(onClick = { scope.launch { deleteMoneyEntry(repository, entry.id) } }) {
                        Icon(Icons.Filled.Delete, contentDescription = "Eintrag löschen")
                    }
                }
            }
        }

        // The fields start from the stored profile and follow it after each save.
        val fields = remember(profile) {
            // This order is what the save button indexes: 0 income, 1 savings goal, 2 rent, 3
            // utilities, 4 electricity, 5 other, 6 balance. Reordering the list would send values
            // to the wrong profile fields. Each field starts as euroFieldText, e.g. 125000 gives
            // "1250,00".
            listOf(
                "Einkommen pro Monat" to profile.monthlyIncomeCents,
                "Sparziel pro Monat" to profile.monthlySavingsGoalCents,
                "Miete" to profile.fixedRentCents,
                "Nebenkosten" to profile.fixedUtilitiesCents,
                "Strom" to profile.fixedElectricityCents,
                "Andere Fixkosten" to profile.fixedOtherCents,
                "Aktueller Kontostand" to profile.currentBalanceCents,
            ).map { (label, cents) -> label to mutableStateOf(euroFieldText(cents)) }
        }
        Card(Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp)) {
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text("Budget einstellen", fontWeight = FontWeight.Black)
                // Each pair binds one label to its own remembered text state.
                for ((label, value) in fields) MoneyField(label, value)
                // The map returns from the click as soon as any field fails to parse, including a
                // blank one, so no value is saved at all. Otherwise applyBudgetSplit receives
                // rent, utilities, electricity and other first, then the repository and state,
                // then income, savings goal and balance.
                Button(onClick = {
                    val c = fields.map { parseEuroCents(it.second.value) ?: return@Button }
                    scope.launch { applyBudgetSplit(c[2], c[3], c[4], c[5], repository, state, c[0], c[1], c[6]) }
                }) { Text("Budget speichern") }
            }
        }
    }
}
