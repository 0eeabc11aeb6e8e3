package de.prinolio.app.ui

import androidx.compose.runtime.MutableState
import de.minotra.prinolio.data.LifeTask

// Toggles the task's id in the selection when the task row is clicked.
internal class TaskClickHandler(private val checked: Boolean, private val task: LifeTask, private val selectedTaskIds: MutableState<Set<Long>>) :
    () -> Unit {

    /**
     * A click carries no new value, so the captured checked flag decides: a checked row drops its
     * id.
     */
    override fun invoke() {
        selectedTaskIds.value = if (checked) selectedTaskIds.value - task.id else selectedTaskIds.value + task.id
    }
}
