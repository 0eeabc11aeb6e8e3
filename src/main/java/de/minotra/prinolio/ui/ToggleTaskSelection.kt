/*
 * Same toggle for tasks: with checked true, task.id leaves the selected set, otherwise it is
 * added; adding an id already present changes nothing.
 */
package de.minotra.prinolio.ui

import androidx.compose.runtime.MutableState
import de.minotra.prinolio.data.LifeTask

internal class ToggleTaskSelection(
    private val checked: Boolean,
    private val task: LifeTask,
    private val selectedTaskIds: MutableState<Set<Long>>
) : () -> Unit {
    override fun invoke() {
        selectedTaskIds.value =
            if (checked) selectedTaskIds.value - task.id else selectedTaskIds.value + task.id
    }
}
