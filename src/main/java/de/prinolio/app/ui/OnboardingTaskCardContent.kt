/*
 * Draws the inside of an onboarding task card: a checkbox beside the task's title and its schedule
 * line. The checked flag is a fixed constructor value. Toggling writes a new id set into the
 * caller-owned selectedTaskIds. The shown check mark changes only when the caller builds a new
 * instance with an updated checked value.
 */
package de.prinolio.app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import de.minotra.prinolio.data.LifeTask
import de.minotra.prinolio.ui.taskScheduleText

// Body of a selectable task card in the onboarding wizard.
internal class OnboardingTaskCardContent(
    private val checked: Boolean,
    private val task: LifeTask,
    private val selectedTaskIds: MutableState<Set<Long>>,
) {
  @Composable
  operator fun invoke(scope: ColumnScope) {
    Row(Modifier.fillMaxWidth().padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
      // Toggles from the constructor's checked rather than from the set's contents, so checked
      // must match whether task.id is in selectedTaskIds. For example, with checked true, a click
      // removes task.id.
      Checkbox(
          checked = checked,
          onCheckedChange = {
            selectedTaskIds.value =
                if (checked) selectedTaskIds.value - task.id
                else selectedTaskIds.value + task.id
          },
      )
      // Takes the width left after the checkbox. The second line shows whatever taskScheduleText
      // returns for this task.
      Column(Modifier.weight(1f)) {
        Text(task.title, fontWeight = FontWeight.Black)
        Text(taskScheduleText(task), color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
      }
    }
  }
}
