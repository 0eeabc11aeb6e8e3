/*
 * Manages emergency contacts. The screen lists the stored contacts with a delete button each,
 * offers three fields to add a new contact, and shows the fixed guides from
 * Defaults.emergencyGuides through GuideCard. The typed text is held in rememberSaveable, so it
 * survives a configuration change. Adding and deleting go through saveEmergencyContact and
 * deleteEmergencyContact in the composition's scope, and the list redraws from the state that
 * flows back.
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
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.minotra.prinolio.data.AppRepository
import de.minotra.prinolio.data.Defaults
import de.minotra.prinolio.data.EmergencyContact
import de.minotra.prinolio.data.PrinoLioState
import kotlinx.coroutines.launch

@Composable
internal fun EmergencyScreen(state: PrinoLioState, repository: AppRepository) {
    val scope = rememberCoroutineScope()
    // rememberSaveable keeps half-typed input across rotation or process recreation.
    var name by rememberSaveable { mutableStateOf("") }
    var role by rememberSaveable { mutableStateOf("") }
    var phone by rememberSaveable { mutableStateOf("") }
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text("Notfallkontakte", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Black)
        // An empty list gets a hint instead of an empty gap.
        if (state.emergencyContacts.isEmpty()) {
            Text("Noch keine Kontakte gespeichert", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 13.sp)
        }
        for (contact in state.emergencyContacts) {
            Card(Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp)) {
                Row(Modifier.padding(start = 16.dp, top = 8.dp, bottom = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) {
                        Text(contact.name, fontWeight = FontWeight.Bold)
                        // A blank role or phone is left out rather than drawn as an empty line.
                        if (contact.role.isNotBlank()) Text(contact.role, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
                        if (contact.phone.isNotBlank()) Text(contact.phone, color = MaterialTheme.colorScheme.primary)
                    }
                    // The delete is addressed by contact id. Including the name in the description
                    // lets screen readers tell the buttons apart.
                    IconButton(onClick = { scope.launch { deleteEmergencyContact(repository, contact.id) } }) {
                        Icon(Icons.Filled.Delete, contentDescription = "${contact.name} löschen")
                    }
                }
            }
        }
        OutlinedTextField(name, { name = it }, Modifier.fillMaxWidth(), label = { Text("Name") }, singleLine = true)
        OutlinedTextField(role, { role = it }, Modifier.fillMaxWidth(), label = { Text("Rolle (z. B. Mama, Hausmeister)") }, singleLine = true)
        OutlinedTextField(
            phone, { phone = it }, Modifier.fillMaxWidth(), label = { Text("Telefon") }, singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone)
        )
        // The contact is built from the fields before they are cleared. The launched save
        // therefore stores the typed values even though the fields are reset before it finishes.
        Button(
            onClick = {
                val contact = EmergencyContact(id = 0L, name = name, role = role, phone = phone)
                scope.launch { saveEmergencyContact(repository, contact) }
                // A blank name is ignored by the repository, so the typed fields stay for a retry.
                if (name.isNotBlank()) { name = ""; role = ""; phone = "" }
            },
            Modifier.fillMaxWidth()
        ) { Text("Kontakt hinzufügen") }
        // The guides are static defaults and do not depend on the stored state.
        Text("Was tun, wenn …", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Black)
        for (guide in Defaults.emergencyGuides) GuideCard(guide)
    }
}
