/*
 * Checkbox handler for a task: it removes task.id from the shared selected set if checked was
 * true, otherwise adds it, ignoring the new value passed in.
 */
package de.minotra.prinolio.ui

import androidx.compose.runtime.MutableState
import de.minotra.prinolio.data.LifeTask

private class TaskCheckedChange(
    private val checked: Boolean,
    private val task: LifeTask,
    private val selectedTaskIds: MutableState<Set<Long>>
) : (Boolean) -> Unit {
    override fun invoke(newChecked: Boolean) {
        selectedTaskIds.value =
            if (checked) selectedTaskIds.value - task.id else selectedTaskIds.value + task.id
    }
}
