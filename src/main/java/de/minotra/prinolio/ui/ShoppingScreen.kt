package de.minotra.prinolio.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.minotra.prinolio.data.AppRepository
import de.minotra.prinolio.data.PrinoLioState
import de.minotra.prinolio.data.ShoppingItem
import kotlinx.coroutines.launch

@Composable
internal fun ShoppingScreen(state: PrinoLioState, repository: AppRepository) {
    val scope = rememberCoroutineScope()
    val newText = remember { mutableStateOf("") }
    val editing = remember { mutableStateOf<ShoppingItem?>(null) }
    LazyColumn(
        Modifier.fillMaxSize().testTag("shopping"),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                OutlinedTextField(newText.value, { newText.value = it }, Modifier.weight(1f), label = { Text("Neuer Artikel") }, singleLine = true)
                IconButton(onClick = {
                    val text = newText.value
                    scope.launch { addShoppingItem(repository, text) }
                    newText.value = ""
                }) { Icon(Icons.Filled.Add, contentDescription = "Hinzufügen", tint = MaterialTheme.colorScheme.primary) }
            }
        }
        if (state.shopping.isEmpty()) item {
            Text("Deine Einkaufsliste ist leer.", color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        items(state.shopping, key = { it.id }) { item ->
            Card(Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp)) {
                Row(Modifier.padding(horizontal = 8.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                    Checkbox(checked = item.checked, onCheckedChange = { scope.launch { toggleShoppingItem(repository, item.id) } })
                    Column(Modifier.weight(1f)) {
                        Text(
                            item.text,
                            fontWeight = FontWeight.Bold,
                            textDecoration = if (item.checked) TextDecoration.LineThrough else null
                        )
                        item.sourceMeal?.let {
                            Text("für $it", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
                        }
                    }
                    IconButton(onClick = { editing.value = item }) { Icon(Icons.Filled.Edit, contentDescription = "Bearbeiten") }
                    IconButton(onClick = { scope.launch { deleteShoppingItem(repository, item.id) } }) {
                        Icon(Icons.Filled.Delete, contentDescription = "Löschen")
                    }
                }
            }
        }
        if (state.shopping.any { it.checked }) item {
            OutlinedButton(onClick = { scope.launch { clearCheckedShopping(repository) } }) { Text("Erledigte entfernen") }
        }
    }
    editing.value?.let { item ->
        val text = remember(item.id) { mutableStateOf(item.text) }
        AlertDialog(
            onDismissRequest = { editing.value = null },
            title = { Text("Artikel bearbeiten", fontWeight = FontWeight.Black) },
            text = { OutlinedTextField(text.value, { text.value = it }, label = { Text("Artikel") }, singleLine = true) },
            confirmButton = {
                TextButton(onClick = {
                    val changed = item.copy(text = text.value)
                    scope.launch { updateShoppingItem(repository, changed) }
                    editing.value = null
                }, enabled = text.value.isNotBlank()) { Text("Speichern") }
            },
            dismissButton = { TextButton(onClick = { editing.value = null }) { Text("Abbrechen") } }
        )
    }
}
