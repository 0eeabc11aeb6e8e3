/*
 * Edits the apartment details as one form over ApartmentInfo. apartmentFields pairs each label
 * with a getter and a copy-based setter, which lets the form loop over all fields generically.
 * Each keystroke replaces the local copy with a new ApartmentInfo. Nothing is written until the
 * button launches updateApartment with that copy.
 */
package de.minotra.prinolio.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import de.minotra.prinolio.data.ApartmentInfo
import de.minotra.prinolio.data.AppRepository
import de.minotra.prinolio.data.PrinoLioState
import kotlinx.coroutines.launch

/** Every field of [ApartmentInfo]: its label, how to read it and how to change it. */
private val apartmentFields: List<Triple<String, (ApartmentInfo) -> String, (ApartmentInfo, String) -> ApartmentInfo>> = listOf(
    Triple("Adresse", { it.address }, { a, v -> a.copy(address = v) }),
    Triple("Vermieter", { it.landlord }, { a, v -> a.copy(landlord = v) }),
    Triple("Hausmeister", { it.caretaker }, { a, v -> a.copy(caretaker = v) }),
    Triple("WLAN-Name", { it.wifiName }, { a, v -> a.copy(wifiName = v) }),
    Triple("WLAN-Passwort", { it.wifiPassword }, { a, v -> a.copy(wifiPassword = v) }),
    Triple("Stromzähler", { it.electricityMeter }, { a, v -> a.copy(electricityMeter = v) }),
    Triple("Wasserzähler", { it.waterMeter }, { a, v -> a.copy(waterMeter = v) }),
    Triple("Müllabfuhr", { it.wasteDay }, { a, v -> a.copy(wasteDay = v) }),
    Triple("Notizen", { it.notes }, { a, v -> a.copy(notes = v) }),
)

@Composable
internal fun ApartmentScreen(state: PrinoLioState, repository: AppRepository) {
    // The scope belongs to this composition, and the save coroutine launches in it.
    val scope = rememberCoroutineScope()
    // The form starts from the stored details and follows them when they change.
    var info by remember(state.apartment) { mutableStateOf(state.apartment) }
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Text("Alles Wichtige zu deiner Wohnung", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Black)
        // Adding a field to the form only needs a new entry in apartmentFields.
        for ((label, read, change) in apartmentFields) {
            // Multi-line input is chosen by comparing the label with "Notizen". Renaming that
            // label in apartmentFields would turn the notes into a single-line field.
            OutlinedTextField(
                value = read(info),
                onValueChange = { info = change(info, it) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(label) },
                singleLine = label != "Notizen",
                minLines = if (label == "Notizen") 3 else 1
            )
        }
        // info is copied into toSave before launching, so the coroutine stores the form as it was
        // at the click. The button stays enabled only while the form differs from the stored
        // details. After a save, the new state.apartment rekeys the remembered form, and the label
        // reads "Gespeichert".
        Button(
            onClick = { val toSave = info; scope.launch { updateApartment(repository, toSave) } },
            Modifier.fillMaxWidth(),
            enabled = info != state.apartment
        ) { Text(if (info != state.apartment) "Speichern" else "Gespeichert") }
    }
}
