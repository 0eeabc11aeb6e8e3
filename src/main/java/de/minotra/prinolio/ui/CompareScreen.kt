package de.minotra.prinolio.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.minotra.prinolio.data.AppRepository
import de.minotra.prinolio.data.PrinoLioState

@Composable
internal fun CompareScreen(state: PrinoLioState) {
    Text("Vergleichen & sparen", Modifier.padding(16.dp), style = MaterialTheme.typography.headlineSmall)
}
